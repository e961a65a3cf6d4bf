/*
 * Uploads every stored recording for one order number. Each RecordFile from the database is set to
 * state 2 and handed to OssRecordFileAPI, whose callback routes to uploadFileSuccess or
 * uploadFileError. On success the row goes to state 3, then the local file and its database row
 * are removed. On failure the row stays in the database with state 4.
 */
package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.net.OssRecordFileAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SendRecordFileService extends Service {

    private DatabaseHelper dbHelper;
    /**
     * Starts empty. When a start command has no usable orderNumber, the list from this instance's
     * previous start is iterated again.
     */
    private List<RecordFile> recordFileList = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        LogUtils.d("开始上传文件");
        String orderNumber = intent == null ? null : intent.getStringExtra("orderNumber");
        if (!TextUtils.isEmpty(orderNumber)) {
            recordFileList = dbHelper.selectRecordFileList(orderNumber);
        }
        for (int i = 0; i < recordFileList.size(); i++) {
            RecordFile recordFile = recordFileList.get(i);
            LogUtils.d("uuid-->" + recordFile.getUuid());
            LogUtils.d("filePath-->" + recordFile.getPath());
            LogUtils.d("fileName-->" + recordFile.getName());
            LogUtils.d("isSuccess-->" + recordFile.getIsSuccess());
            // Set to 2 before the request is issued, so the stored state changes even if no
            // callback ever arrives.
            dbHelper.updateRecordFileIsSuccess(recordFile.getUuid(), 2);
            new OssRecordFileAPI(
                    new OssRecordFileAPI.OssRecordFileListener() {
                        @Override
                        public void ossRecordFileSuccess(JSONArray jsonArray) {
                            uploadFileSuccess(recordFile);

                        }

                        @Override
                        public void ossRecordFileError(long code, String msg) {
                            // Code 666 takes the same path as success, deleting the local
                            // recording and its row.
                            if (code==666) {
                                uploadFileSuccess(recordFile);
                            } else {
                                uploadFileError(recordFile);
                            }
                        }
                    }
                    , recordFile
            );

        }

        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void uploadFileSuccess(RecordFile recordFile) {
        LogUtils.e("录音上传成功");
        // State 3 is written and the row is deleted right after, so that state exists only between
        // these two calls.
        dbHelper.updateRecordFileIsSuccess(recordFile.getUuid(), 3);
        FileUtils.deleteFile(recordFile.getPath());
        dbHelper.deleteRecordFileById(recordFile.getUuid());
    }

    public void uploadFileError(RecordFile recordFile) {
        LogUtils.e("录音上传失败");
        dbHelper.updateRecordFileIsSuccess(recordFile.getUuid(), 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("结束上传文件");
    }
}
