package com.symenex.technical.road.net;

import org.json.JSONObject;

/**
 * 描述：录音上传API的监听器（RecordUploadListener实现它；录音上传走OssRecordFileAPI）
 */

public class RecordFileAPI {
    /**
     * 录音上传监听器
     */
    public interface RecordFileListener {
        void recordFileSuccess(JSONObject response);

        void recordFileError(long errorNo, String errorMsg);
    }
}
