/*
 * Fetches "about us" content. The constructor logs the request parameters and starts the HTTP call
 * at once through SymenexHttp, so the listener must be ready before construction. The
 * requestSuccess and requestError overrides forward either the response's "content" array or the
 * error code and message to that listener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于我们
 *
 */

public class AboutUsAPI extends SymenexAPI {
    AboutUsListener listener;
    public AboutUsAPI(AboutUsListener listener) {
        // Stored before the request starts so either callback has a target.
        this.listener = listener;

        // Nothing is added to params here, so the log shows only whatever the base class put
        // there.
        LogUtils.d("[about-us-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.aboutUsSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.aboutUsError(err, msg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/about/us";
    }

    public interface AboutUsListener{
        void aboutUsSuccess(JSONArray data);
        void aboutUsError(long err, String msg);
    }
}
