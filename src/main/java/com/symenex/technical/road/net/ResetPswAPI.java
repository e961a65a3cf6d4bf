package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：重置密码API
 * Sends the phone, the SMS code checked by CheckPswCodeAPI and the new password (MD5, as at login).
 */
public class ResetPswAPI extends SymenexAPI {
    ResetPswListener listener;

    public ResetPswAPI(ResetPswListener listener, String phone, String code, String password) {
        this.listener = listener;
        addParams("phone", phone);
        addParams("code", code);
        addParams("password", StringUtils.string2MD5(password));
        // 不记录密码
        LogUtils.d("[reset-psw-params]phone=" + phone);

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.resetPswSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        if (msg == null) {
            msg = "服务器未响应";
        }
        listener.resetPswError(err, msg);
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/password/reset";
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 1;
    }

    public interface ResetPswListener {
        void resetPswSuccess(JSONArray data);

        void resetPswError(long err, String msg);
    }
}
