package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：校验找回密码验证码API
 */

public class CheckPswCodeAPI extends SymenexAPI {
    CheckPswCodeListener listener;
    private String phone;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.checkPswCodeSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.checkPswCodeError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/password/check/code/" + phone;
    }

    /**
     * 校验找回密码验证码构造函数
     */
    public CheckPswCodeAPI(CheckPswCodeListener listener, String phone, String code) {
        this.listener = listener;
        this.phone = phone;
        addParams("code", code);
        LogUtils.d("[check-psw-code-params]phone=" + phone);
        new SymenexHttp(this).request();
    }

    /**
     * 校验找回密码验证码监听器
     */
    public interface CheckPswCodeListener {
        void checkPswCodeSuccess(JSONArray content);

        void checkPswCodeError(long errorNo, String errorMsg);
    }
}
