/*
 * Uploads one work-order photo per start command. The image record arrives in the intent extras
 * and is watermarked and/or compressed once; the result is saved to the database so later runs
 * reuse it. The photo is then sent through OssImageUploadAPI, tagged with the task's order number.
 * The upload callback drives sendPhotoSuccess or sendPhotoError, which play a sound, write state 2
 * or 3 to the normal or failure image table, and broadcast the new state through
 * UpdateImageStatusReceiver. The imageInfo and task fields are shared by these methods and by
 * sendLog.
 */
package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.ImageUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.ImageInfo;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateImageStatusReceiver;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.OssImageUploadAPI;
import com.symenex.technical.road.utils.MusicPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SendPhotoService extends Service {

    private Task task;
    private String compressPath = "";
    private DatabaseHelper dbHelper;
    /**
     * Read by sendPhotoSuccess, sendPhotoError and sendLog. Each start command overwrites it,
     * which is why the upload callbacks write their own photo back before reporting.
     */
    private ImageInfo imageInfo;
    private MusicPlayer musicPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        musicPlayer = new MusicPlayer();
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        // A sticky restart can deliver a null intent; in that case, or with no extras, nothing is
        // uploaded and stopSelf is not reached.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            imageInfo = extras.getParcelable("imageInfo");
            int position = extras.getInt("position", 0);
            int photoItemIndex = extras.getInt("photoItemIndex", 0);
            boolean isFailure = extras.getBoolean("isFailure", false);
            task = dbHelper.selectTaskByUuid(imageInfo.getId());
            LogUtils.d("imageInfo.uuid-->" + imageInfo.getUuid());
            LogUtils.d("imageInfo.path-->" + imageInfo.getPath());
            LogUtils.d("imageInfo.name-->" + imageInfo.getName());
            LogUtils.d("imageInfo.time-->" + imageInfo.getTime());
            // isGallery 0 takes the watermark path and any other value only compresses. In both,
            // isCompress 1 means an earlier run already produced compressPath, so the stored path
            // is reused instead of processing again.
            if (imageInfo.getIsGallery() == 0) {
                if (imageInfo.getIsCompress() == 1) {
                    compressPath = imageInfo.getCompressPath();
                } else {
                    //画水印，压缩，如果有压缩图片路径，使用压缩路径
                    String oldImagePath;
                    if (!TextUtils.isEmpty(imageInfo.getCompressPath())) {
                        oldImagePath = imageInfo.getCompressPath();
                    } else {
                        oldImagePath = imageInfo.getPath();
                    }
                    compressPath = ImageUtils.dealPicBeforeUpload(oldImagePath, imageInfo.getName(), imageInfo.getWkText(), imageInfo.getWkSubText());

                    // Persisting the flag and path makes a later start for the same image take the
                    // isCompress == 1 branch, so the watermark is not drawn twice.
                    dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
                    dbHelper.updateImageCompressPath(imageInfo.getUuid(), compressPath);
                }
            } else {
                if (imageInfo.getIsCompress() == 0) {
                    compressPath = ImageUtils.compressPic(imageInfo.getPath(), imageInfo.getName());
                    dbHelper.updateImageIsCompress(imageInfo.getUuid(), 1);
                    dbHelper.updateImageCompressPath(imageInfo.getUuid(), compressPath);
                } else {
                    compressPath = imageInfo.getCompressPath();
                }
            }

            LogUtils.e("compressPath-->" + compressPath);

            //开始上传

            if (task != null) {
                String orderNumber = dbHelper.selectTaskByUuid(imageInfo.getId()).getOrderNumber();

                Map<String, String> map = new HashMap<>();

                map.put("status", imageInfo.getStatus());
                map.put("tag", imageInfo.getType());
                map.put("orderNumber", orderNumber);

                OssImageUploadAPI apply = new OssImageUploadAPI();
                // Captured because a later start command may replace the imageInfo field before
                // this callback runs; writing it back makes sendPhotoSuccess/sendPhotoError update
                // this photo's row.
                final ImageInfo uploadImageInfo = imageInfo;
                apply.OssImageUploadAPI(
                        new OssImageUploadAPI.OssImageUploadListener() {//上传图片
                            @Override
                            public void ossImageUploadSuccess() {
                                //图片上传成功
                                LogUtils.d("上传成功");
                                imageInfo = uploadImageInfo;
                                sendPhotoSuccess(isFailure, photoItemIndex, position);

                            }

                            @Override
                            public void ossImageUploadError(long code, String msg) {
                                imageInfo = uploadImageInfo;
                                // Code 666 is handled like a successful upload, but unlike
                                // ossImageUploadSuccess it still reaches sendLog below, which
                                // reports it because the code is nonzero.
                                if (code == 666) {
                                    sendPhotoSuccess(isFailure, photoItemIndex, position);
                                } else {
                                    //图片上传失败
                                    LogUtils.d("图片上传失败");
                                    sendPhotoError(isFailure, photoItemIndex, position);
                                    TipUtils.showTip(msg);
                                }
                                sendLog(code,msg);

                            }
                        }, imageInfo, orderNumber, map, "RESCUE_IMG"
                );


            }

            // Requested right after the upload is handed off, so completion is reported only
            // through the listener above.
            stopSelf();

        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 普通工单图片上传成功
     */
    public void sendPhotoSuccess(boolean isFailure, int photoItemIndex, int position) {
        musicPlayer.startPlay(R.raw.complete_transfer);

        if (!isFailure) {
            dbHelper.updateImageIsSuccess(imageInfo.getUuid(), 2);
        } else {
            dbHelper.updateFailureImageIsSuccess(imageInfo.getUuid(), 2);
        }

        UpdateImageStatusReceiver.send(App.getContext(), photoItemIndex, position, 2);//2为上传成功
    }

    /**
     * 普通工单图片上传失败
     */
    public void sendPhotoError(boolean isFailure, int photoItemIndex, int position) {
        // Same routing as sendPhotoSuccess, but with state 3 and the network error sound.
        musicPlayer.startPlay(R.raw.network_notfine);
        LogUtils.d("图片上传失败" + isFailure + "位置" + photoItemIndex + "-" + position);
        if (!isFailure) {
            dbHelper.updateImageIsSuccess(imageInfo.getUuid(), 3);
        } else {
            dbHelper.updateFailureImageIsSuccess(imageInfo.getUuid(), 3);
        }
        UpdateImageStatusReceiver.send(App.getContext(), photoItemIndex, position, 3);

    }

    /**
     * 上传回报信息
     */
    public void sendLog(long code, String msg){
        // Checks the original path, not compressPath, so the report shows whether the source photo
        // is still on disk.
        boolean isImageExist = imageInfo != null && new File(imageInfo.getPath()).exists();
        // Code 0 produces no report; any other code, including 666, is logged with the task and
        // image details.
        if (code != 0) {
            new LogAPI("PhotoModuleException", this.getClass().getName(),
                    msg + "\n code:" + code + "上传图片失败!!!"
                            + "\ntask : " + (task == null ? null : task.toString())
                            + "\nimageInfo:" + (imageInfo == null ? null : imageInfo.toString())
                            + "\nimageExite:" + isImageExist
                    , 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        musicPlayer.stopPlay();
    }

}
