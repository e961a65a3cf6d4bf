/*
 * Cleans up a rescue task once its photos have been handled. It reads the task's image counts from
 * the database; when none remain, it deletes the original and compressed image files and then the
 * task's database rows. Otherwise it records the remaining count and sets the task's act id to
 * ActUtils.OrderDetailId. checkTaskFile and checkCancelTask decide what to do, deleteImageFile and
 * deleteFailureImageFile remove files, and deleteDBByUuid removes rows; the file deletions must
 * run first because their file lists are read from those rows. deleteDBStatusRecord separately
 * clears every stored status record and its details.
 */
package com.symenex.technical.road.utils;

import android.content.Context;

import com.symenex.technical.core.app.Build;
import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.Task;

import java.io.File;
import java.util.List;

public class ImageFileUtils {
    //检测任务文件
    public static void checkTaskFile(Context mContext, String token, String taskUUId) {
        //检测任务是否为取消救援状态
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        // A task that is not found (null) is neither checked nor deleted.
        Task currentTask = database.selectTaskByUuid(taskUUId);
        if (currentTask != null) {
            // A task with isFailure 1 also counts its failure images, so both counts must be zero
            // before cleanup; e.g. 0 images and 2 failure images keep the task and store 2 as its
            // upload failure number.
            if (currentTask.getIsFailure() == 1) {

                LogUtils.d("检测取消救援图片");
                if (checkIsDelete(mContext, token, taskUUId, true)) {
                    //删除图片
                    deleteImageFile(mContext, token, taskUUId);
                    //删除失败图片
                    deleteFailureImageFile(mContext, token, taskUUId);
                    //删除任务
                    deleteDBByUuid(mContext, token, taskUUId);
                } else {
                    database.updateTaskUploadFailureNum(taskUUId, database.checkTaskImage(taskUUId) + database.checkTaskFailureImage(taskUUId));
                    database.updateTaskActId(taskUUId, ActUtils.OrderDetailId);
                }
            } else {
                LogUtils.d("检测图片");
                if (checkIsDelete(mContext, token, taskUUId, false)) {
                    //删除图片
                    deleteImageFile(mContext, token, taskUUId);
                    //删除失败图片
                    deleteFailureImageFile(mContext, token, taskUUId);
                    //删除任务
                    deleteDBByUuid(mContext, token, taskUUId);
                } else {
                    // On this path only the normal image count is stored; failure images are not
                    // counted.
                    database.updateTaskUploadFailureNum(taskUUId, database.checkTaskImage(taskUUId));
                    database.updateTaskActId(taskUUId, ActUtils.OrderDetailId);
                }
            }
        }

    }


    /**
     * 当任务为取消状态下 判断图片上传再删除
     */
    public static boolean checkIsDelete(Context mContext, String token, String taskUUId, boolean finishImage) {
        boolean isdelete = true;
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        // With finishImage true, deletion needs both checkTaskImage and checkTaskFailureImage to
        // be zero; with false, only checkTaskImage must be zero.
        if (finishImage == true) {
            LogUtils.d("isfailure");
            if (database.checkTaskImage(taskUUId) == 0 && database.checkTaskFailureImage(taskUUId) == 0) {

                isdelete = true;
            } else {
                isdelete = false;
            }
        } else {
            if (database.checkTaskImage(taskUUId) == 0) {
                isdelete = true;
            } else {
                isdelete = false;
            }
        }
        LogUtils.d("isDelete-->" + isdelete);

        return isdelete;
    }


    /**
     * 当任务为取消状态下 判断图片上传再删除
     */
    public static void checkCancelTask(Context mContext, String token, String taskUUId) {
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        // Same test as checkIsDelete with finishImage true, but a task that still has images is
        // also marked finished and moved to RETURN_TASK; e.g. 3 images and 1 failure image store 4
        // as the upload failure number.
        if (database.checkTaskImage(taskUUId) == 0 && database.checkTaskFailureImage(taskUUId) == 0) {

            //删除图片
            deleteImageFile(mContext, token, taskUUId);
            //删除失败图片
            deleteFailureImageFile(mContext, token, taskUUId);
            //删除任务
            deleteDBByUuid(mContext, token, taskUUId);

        } else {
            //更改图片上传状态
            database.updateTaskUploadFailureNum(taskUUId, database.checkTaskImage(taskUUId) + database.checkTaskFailureImage(taskUUId));
            database.updateTaskActId(taskUUId, ActUtils.OrderDetailId);
            //更改任务为救援完毕状态
            database.updateTaskFinish(taskUUId, 1);
            //更改为返回任务状态
            database.updateTaskStatus(taskUUId, "RETURN_TASK");

        }

    }

    public static void deleteImageFile(Context mContext, String token, String taskUUId) {
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        // Compressed copies live under IMAGE_COMPRESS_PATH, and the folder is created when absent
        // before its absolute path is used below.
        File file1 = new File(Build.IMAGE_COMPRESS_PATH);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        List<ImageInfo> list = database.selectAllImageListByuuId(taskUUId);//获取全部图片
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).getPath();
            String name = list.get(i).getName();
            // Only entries with isGallery 0 have their original at path deleted; other entries
            // keep the original and lose only the compressed copy.
            if (list.get(i).getIsGallery() == 0) {
                LogUtils.d("是否从相册选择--》" + list.get(i).getIsGallery());
                FileUtils.deleteFile(path);//删除原图
            }
            // The compressed copy is found by the image name inside the compression folder, not by
            // its path.
            FileUtils.deleteFile(file1.getAbsolutePath(), name);//删除压缩图片
        }
    }


    public static void deleteFailureImageFile(Context mContext, String token, String taskUUId) {
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        File file1 = new File(Build.IMAGE_COMPRESS_PATH);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // Same file removal as deleteImageFile, applied to the task's failure image list.
        List<ImageInfo> list = database.selectAllFailureImageListById(taskUUId);//获取全部图片
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).getPath();
            String name = list.get(i).getName();
            if (list.get(i).getIsGallery() == 0) {
                FileUtils.deleteFile(path);
            }
            FileUtils.deleteFile(file1.getAbsolutePath(), name);//删除压缩图片
        }
    }


    /**
     * Deletes the task row, its image and failure image rows and its sys params; call it after the
     * two file deletions, which read their lists from these rows.
     */
    public static void deleteDBByUuid(Context mContext, String token, String taskUUId) {
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        //删除数据库数据
        database.deleteTaskByUuid(taskUUId);
        database.deleteImageByTaskUuid(taskUUId);
        database.deleteFailureImageByTaskUuid(taskUUId);
        database.deleteSysParamByTaskId(taskUUId);

    }

    /**
     * 删除巡检相关存于巡检数据库中内容
     */
    public static void deleteDBStatusRecord(Context mContext, String token) {
        DatabaseHelper database = DatabaseHelper.getInstance(mContext);
        //删除数据库数据
        List<StatusRecord> records=database.selectAllRecordStatus();
        // Each record's details are deleted before the record itself, both keyed by the record
        // uuid.
        for (int i=0;i<records.size();i++){
            String recordUuid=records.get(i).getUuid();
            database.deleteStatusRecordDetail(recordUuid);
            database.deleteStatusRecord(recordUuid);
        }

    }


}
