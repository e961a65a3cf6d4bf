/*
 * Logs a user in with phone and password, and also sends the device IMEI, a fixed equipment type
 * and the app version. It passes the response content array, or the error, to LoginAPIListener.
 */
package com.symenex.technical.road.net;

import android.content.Context;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：登录API
 */

public class LoginAPI extends SymenexAPI {

    public LoginAPIListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.loginSuccess(content);

    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.loginError(errorNo, errorMsg);

    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/user/login";
    }

    public LoginAPI(Context context, LoginAPIListener listener, String phone, String password) {
        this.listener = listener;
        // The IMEI is read through the passed Context, which is why this is the only request
        // constructor here that takes one.
        String imei = StringUtils.getIMEI(context);
        addParams("equipmentType", "1");
        addParams("imei", imei);
        addParams("phone", phone);
        // The raw password is not sent; only its string2MD5 result is.
        addParams("password", StringUtils.string2MD5(password));
        // Dots are stripped from the version name, so "2.1.0" becomes "210".
        addParams("versionIndex", UIUtils.getVersion().replace(".",""));
        // 不记录密码
        LogUtils.d("[login-params]phone=" + phone);
        new SymenexHttp(this).request();
    }

    public interface LoginAPIListener {
        void loginSuccess(JSONArray content);

        void loginError(long errorNo, String msg);
    }

}
