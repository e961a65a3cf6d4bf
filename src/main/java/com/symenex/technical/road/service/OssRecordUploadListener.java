package com.symenex.technical.road.service;

import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.net.OssRecordFileAPI;

import org.json.JSONArray;

/**
 * Maps OSS upload results onto the service's success and error handlers.
 */
class OssRecordUploadListener implements OssRecordFileAPI.OssRecordFileListener {
    final AutoRecordFileService service;
    final RecordFile recordFile;

    OssRecordUploadListener(AutoRecordFileService service, RecordFile recordFile) {
        this.service = service;
        this.recordFile = recordFile;
    }

    @Override
    public void ossRecordFileSuccess(JSONArray msg) {
        service.uploadFileSuccess(recordFile);
    }

    @Override
    public void ossRecordFileError(long status, String msg) {
        // Status 666 counts as success, so the file and its row are removed as after a normal
        // upload.
        if (status == 666) {
            service.uploadFileSuccess(recordFile);
        } else {
            service.uploadFileError(recordFile);
        }
    }
}
