package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.RecordFile;

import org.json.JSONObject;

/**
 * 描述：通话录音文件上传API（直传服务器）
 */

public class RecordFileAPI extends SymenexAPI {
    RecordFileListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        // 回调拿到整个返回
        listener.recordFileSuccess(response);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.recordFileError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/record/upload";
    }

    /**
     * 录音上传API构造函数
     */
    public RecordFileAPI(RecordFileListener listener, RecordFile recordFile) {
        this.listener = listener;
        addParams("orderNumber", recordFile.getOrderNumber());
        addParams("callPhone", recordFile.getCallPhone());
        addParams("answerPhone", recordFile.getAnswerPhone());
        addParams("callStartTime", recordFile.getCallStartTime());
        addParams("callEndTime", recordFile.getCallEndTime());
        addParams("name", recordFile.getName());
        addParams("status", recordFile.getStatus());
        LogUtils.d("[record-file-params]" + gson.toJson(params));
        addParams("data", OssImageUploadAPI.readBase64(recordFile.getPath()));
        new SymenexHttp(this).request();
    }

    /**
     * 录音上传监听器
     */
    public interface RecordFileListener {
        void recordFileSuccess(JSONObject response);

        void recordFileError(long errorNo, String errorMsg);
    }
}
