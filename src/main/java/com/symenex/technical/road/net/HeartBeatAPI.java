/*
 * Sends the stored user phone to the heartbeat endpoint and passes the response content array, or
 * the error, to HeartBeatListener. Unlike the other requests in this package, it goes through
 * SymenexBasicHttp instead of SymenexHttp.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：心跳包API
 */

public class HeartBeatAPI extends SymenexAPI {

    HeartBeatListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.heartBeatSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.heartBeatError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/user/heartbeat";
    }

    /**
     * 心跳包API构造函数
     */
    public HeartBeatAPI(HeartBeatListener listener) {
        this.listener = listener;

        // The phone is read from the "symenex_user" store under "phone", the same entry LogAPI
        // adds to its device info as the user.
        String phone = SPHelper.getString("symenex_user", "phone");
        addParams("phone", phone);

        new SymenexBasicHttp(this).request();
    }

    /**
     * 心跳包监听器
     */
    public interface HeartBeatListener {
        void heartBeatSuccess(JSONArray content);

        void heartBeatError(long errorNo, String errorMsg);
    }

}
