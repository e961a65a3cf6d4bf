package com.symenex.technical.road.net;

import android.content.Context;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：使用反馈API
 */

public class UsageFeedbackAPI extends SymenexAPI {
    public UsageFeedbackAPIListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.usageFeedbackSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.usageFeedbackError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/usage/feedback";
    }

    /**
     * 使用反馈API构造函数
     *
     * @param type CRASH/FUNCTION/PERFORMANCE
     */
    public UsageFeedbackAPI(Context context, String phone, String name, String remark, String deviceInfo,
                            String sysLog, String type, UsageFeedbackAPIListener listener) {
        this.listener = listener;
        addParams("phone", phone);
        addParams("name", name);
        addParams("remark", remark);
        addParams("deviceInfo", deviceInfo);
        addParams("sysLog", sysLog);
        addParams("type", type);
        LogUtils.d("[usage-feedback-params]phone=" + phone + ",type=" + type);
        new SymenexHttp(this).request();
    }

    /**
     * 使用反馈监听器
     */
    public interface UsageFeedbackAPIListener {
        void usageFeedbackSuccess(JSONArray content);

        void usageFeedbackError(long errorNo, String errorMsg);
    }
}
