package com.symenex.technical.road.net;

import android.util.Log;

import com.android.volley.VolleyError;
import com.symenex.technical.core.net.BasicHttp;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.activity.LoginAct;
import com.symenex.technical.road.utils.ActivityCollector;

import org.json.JSONObject;

/**
 * @desc 所有的网络请求在转发到callback之前都要经过此http，此http会拦截通用错误，如登录超时
 */

public class SymenexHttp extends BasicHttp {
    private SymenexAPI basicAPI;

    public SymenexHttp(SymenexAPI basicAPI) {
        super(basicAPI);
        this.basicAPI = basicAPI;
    }

    /**
     * Every parsed reply is routed by its "status" field: 200 goes to requestSuccess, 605 ends the
     * session, and any other value goes to requestError with the server's "msg".
     */
    @Override
    public void onResponse(JSONObject msg) {
        LogUtils.d("response-->" + msg);
        try {
            int status = JSONUtils.getInt(msg, "status");
            String message = JSONUtils.getString(msg, "msg");

            if (status == 200) {
                basicAPI.requestSuccess(msg);
            } else if (status == 605) {
                TipUtils.showTip("\u767b\u5f55\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                ActivityCollector.finishAll();
                LoginAct.startNewLoginAct();
            } else {
                basicAPI.requestError(status, message);
            }
        } catch (Exception e) {
            // Any exception while reading the reply is reported as status 0.
            LogUtils.d(Log.getStackTraceString(e));
            basicAPI.requestError(0L, "\u89e3\u6790\u51fa\u9519");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport failures also report status 0, so callers cannot tell them apart from parse
        // errors by status alone.
        basicAPI.requestError(0L, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }
}
