package com.symenex.technical.road.net;

import android.os.Handler;
import android.os.Looper;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.RecordFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：通话录音文件上传API
 * 文件在子线程读取并转base64，请求与回调在主线程
 */

public class OssRecordFileAPI extends SymenexAPI {
    OssRecordFileListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.ossRecordFileSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        // 666 已上传过，由调用方按成功处理
        listener.ossRecordFileError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/oss/upload/record";
    }

    /**
     * 录音上传API构造函数
     */
    public OssRecordFileAPI(OssRecordFileListener listener, final RecordFile recordFile) {
        this.listener = listener;
        addParams("orderNumber", recordFile.getOrderNumber());
        addParams("callPhone", recordFile.getCallPhone());
        addParams("answerPhone", recordFile.getAnswerPhone());
        addParams("callStartTime", recordFile.getCallStartTime());
        addParams("callEndTime", recordFile.getCallEndTime());
        addParams("name", recordFile.getName());
        addParams("status", recordFile.getStatus());
        LogUtils.d("[oss-record-file-params]" + gson.toJson(params));
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OssImageUploadAPI.readBase64(recordFile.getPath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null) {
                            requestError(404, "\u5f55\u97f3\u6587\u4ef6\u4e0d\u5b58\u5728");
                            return;
                        }
                        addParams("data", data);
                        new SymenexHttp(OssRecordFileAPI.this).request();
                    }
                });
            }
        }).start();
    }

    /**
     * 录音上传监听器
     */
    public interface OssRecordFileListener {
        void ossRecordFileSuccess(JSONArray content);

        void ossRecordFileError(long errorNo, String errorMsg);
    }
}
