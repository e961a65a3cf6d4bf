package com.symenex.technical.road.net;

import android.util.Log;

import com.android.volley.VolleyError;
import com.symenex.technical.core.net.BasicHttp;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONObject;

/**
 * @desc 同SymenexHttp，但登录超时(605)不在这里处理，交给requestError，由调用方处理（心跳、状态记录）
 */
public class SymenexBasicHttp extends BasicHttp {
    private SymenexAPI basicAPI;

    public SymenexBasicHttp(SymenexAPI basicAPI) {
        super(basicAPI);
        this.basicAPI = basicAPI;
    }

    @Override
    public void onResponse(JSONObject msg) {
        LogUtils.d("response-->" + msg);
        try {
            int status = JSONUtils.getInt(msg, "status");
            String message = JSONUtils.getString(msg, "msg");

            if (status == 200) {
                basicAPI.requestSuccess(msg);
            } else {
                basicAPI.requestError(status, message);
            }
        } catch (Exception e) {
            LogUtils.d(Log.getStackTraceString(e));
            basicAPI.requestError(0L, "\u89e3\u6790\u51fa\u9519");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        basicAPI.requestError(0L, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }
}
