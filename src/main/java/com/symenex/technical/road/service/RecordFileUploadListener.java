/*
 * Bridges RecordFileAPI callbacks to SendRecordFileService: each instance is bound to one
 * RecordFile, and success or error just forwards that file to uploadFileSuccess or
 * uploadFileError.
 */
package com.symenex.technical.road.service;

import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.RecordFile;
import com.symenex.technical.road.net.RecordFileAPI;

import org.json.JSONObject;

class RecordFileUploadListener implements RecordFileAPI.RecordFileListener {
    final SendRecordFileService service;
    final RecordFile recordFile;

    RecordFileUploadListener(SendRecordFileService service,
                             RecordFile recordFile) {
        this.service = service;
        this.recordFile = recordFile;
    }

    @Override
    public void recordFileSuccess(JSONObject object) {
        service.uploadFileSuccess(recordFile);
    }

    @Override
    public void recordFileError(long code, String msg) {
        // The error code is dropped; only the message is logged before the file is marked failed.
        LogUtils.d("msg-->" + msg);
        service.uploadFileError(recordFile);
    }
}
