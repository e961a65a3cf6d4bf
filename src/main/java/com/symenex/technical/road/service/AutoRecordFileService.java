package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.symenex.technical.core.utils.FileUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.net.OssRecordFileAPI;

import java.util.List;

public class AutoRecordFileService extends Service {

    private List<RecordFile> recordFileList;
    private DatabaseHelper dbHelper;

    /**
     * Marks the recording 3, deletes its file using the path held by recordFile, then removes its
     * row. The row is updated before it is deleted.
     */
    public void uploadFileSuccess(RecordFile recordFile){

        LogUtils.e("\u5f55\u97f3\u4e0a\u4f20\u6210\u529f");
        //上传成功之后更新数据库,删除录音文件，删除recordFile表中该记录
        dbHelper.updateRecordFileIsSuccess(recordFile.getUuid(), 3);
        FileUtils.deleteFile(recordFile.getPath());
        dbHelper.deleteRecordFileById(recordFile.getUuid());
    }

    /**
     * A failed upload keeps both the file and the row, marked 4.
     */
    public void uploadFileError(RecordFile recordFile){
        LogUtils.e("\u5f55\u97f3\u4e0a\u4f20\u5931\u8d25");
        dbHelper.updateRecordFileIsSuccess(recordFile.getUuid(), 4);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 上传未上传(1)和上传失败(4)的录音
        dbHelper = DatabaseHelper.getInstance(this);
        recordFileList = dbHelper.selectAllRecordFileList();
        for (RecordFile recordFile : recordFileList) {
            new OssRecordFileAPI(new OssRecordUploadListener(this, recordFile), recordFile);
        }
        stopSelf();
        // START_NOT_STICKY: the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("\u505c\u6b62\u5f55\u97f3\u6587\u4ef6\u68c0\u6d4b\u4e0a\u4f20");
    }
}
