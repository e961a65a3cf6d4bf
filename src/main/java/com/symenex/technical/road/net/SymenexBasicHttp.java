package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONObject;

/**
 * @desc 同SymenexHttp，但登录超时(605)不在这里处理，交给requestError，由调用方处理（心跳、状态记录）
 */
public class SymenexBasicHttp extends SymenexHttp {
    private SymenexAPI basicAPI;

    public SymenexBasicHttp(SymenexAPI basicAPI) {
        super(basicAPI);
        this.basicAPI = basicAPI;
    }

    @Override
    public void onResponse(JSONObject msg) {
        if (msg != null && JSONUtils.getInt(msg, "status") == 605) {
            LogUtils.d("response-->" + msg);
            basicAPI.requestError(605, JSONUtils.getString(msg, "msg"));
        } else {
            super.onResponse(msg);
        }
    }
}
