/*
 * Asks the server to log the current user out and passes the response content array, or the error,
 * to LogoutListener. No params are added here, so the request carries only what params already
 * holds, and it starts from the constructor.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：注销账号API
 */

public class LogoutAPI extends SymenexAPI {

    LogoutListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.logoutSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.logoutError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        // Returns 2, like FeedbackReturnAPI and HeartBeatAPI; the other requests here return 1.
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/user/logout";
    }

    /**
     * 注销账号API构造函数
     */
    public LogoutAPI(LogoutListener listener) {
        this.listener = listener;
        LogUtils.d("[logout-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 注销账号监听器
     */
    public interface LogoutListener {
        void logoutSuccess(JSONArray content);

        void logoutError(long errorNo, String errorMsg);
    }
}
