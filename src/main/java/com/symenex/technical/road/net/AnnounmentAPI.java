/*
 * Fetches one announcement's details by its autoNo. The number is stored for getUrl, and the
 * constructor logs the parameters and sends the request at once. The response's "content" array or
 * the error goes to the listener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取公告详情
 *
 */

public class AnnounmentAPI extends SymenexAPI{
    AnnounmentListener listener;
    private String autoNo;
    public AnnounmentAPI(AnnounmentListener listener,String autoNo){
        this.listener = listener;
        // Appended raw to the path in getUrl, so it must be set before the request is sent.
        this.autoNo = autoNo;

        LogUtils.d("[announment-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.announmentSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.announmentError(err, msg);
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        // No parameters are added, so the announcement is chosen by this path segment alone.
        return "https://api.roadservice.example/v1/annc/anncinfo/" + autoNo;
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 1;
    }

    public interface AnnounmentListener{
        void announmentSuccess(JSONArray data);
        void announmentError(long err, String msg);
    }
}
