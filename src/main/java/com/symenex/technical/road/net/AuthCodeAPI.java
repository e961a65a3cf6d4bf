/*
 * Asks the server to send a verification code to a phone number. The phone number goes only into
 * the URL path, and no parameters are added. The request starts at construction. On success the
 * "content" array goes to the listener. On failure the error is forwarded, with a null message
 * replaced by a fixed "server did not respond" text.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthCodeAPI extends SymenexAPI {
    public AuthCodeAPIListener listener;
    String phone;

    public AuthCodeAPI(AuthCodeAPIListener listener, String phone) {
        this.listener = listener;
        // getUrl appends this number to the path, so it is stored before the request is sent.
        this.phone = phone;

        LogUtils.d("[login-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        // The number is appended unencoded, so it is expected to be digits only, as PhoneVerify
        // checks.
        return "https://api.roadservice.example/v1/password/send/code/" + phone;
    }

    // Http请求成功调用该方法
    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.authSuccess(data);
    }

    // Http请求失败调用该方法
    @Override
    public void requestError(long err, String msg) {
        // Only null is replaced, so an empty message string reaches the listener as it is.
        if(msg == null){
            msg = "服务器未响应";
        }

        listener.authError(err, msg);
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 1;
    }

    public interface AuthCodeAPIListener{
        void authSuccess(JSONArray data);
        void authError(long err, String msg);
    }
}
