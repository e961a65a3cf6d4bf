package com.symenex.technical.road.service;

import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.net.RecordFileAPI;

import org.json.JSONObject;

/**
 * Here every error status, including 666, goes to uploadFileError, so the file and row are kept.
 */
class RecordUploadListener implements RecordFileAPI.RecordFileListener {
    final AutoRecordFileService service;
    final RecordFile recordFile;

    RecordUploadListener(AutoRecordFileService service, RecordFile recordFile) {
        this.service = service;
        this.recordFile = recordFile;
    }

    @Override
    public void recordFileSuccess(JSONObject msg) {
        service.uploadFileSuccess(recordFile);
    }

    @Override
    public void recordFileError(long status, String msg) {
        service.uploadFileError(recordFile);
    }
}
