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
        addRecordParams(this, recordFile);
        LogUtils.d("[record-file-params]" + gson.toJson(params));
        addParams("data", OssImageUploadAPI.readBase64(recordFile.getPath()));
        new SymenexHttp(this).request();
    }

    /**
     * 录音的信息（两种上传都发），文件本身另作data
     */
    static void addRecordParams(SymenexAPI api, RecordFile recordFile) {
        api.addParams("orderNumber", recordFile.getOrderNumber());
        api.addParams("callPhone", recordFile.getCallPhone());
        api.addParams("answerPhone", recordFile.getAnswerPhone());
        api.addParams("callStartTime", recordFile.getCallStartTime());
        api.addParams("callEndTime", recordFile.getCallEndTime());
        api.addParams("name", recordFile.getName());
        api.addParams("status", recordFile.getStatus());
    }

    /**
     * 录音上传监听器
     */
    public interface RecordFileListener {
        void recordFileSuccess(JSONObject response);

        void recordFileError(long errorNo, String errorMsg);
    }
}
