/*
 * Reports that the vehicle has reached the destination for a dispatch car order. The constructor
 * captures the current timestamp as "stateTime", stores the dispatch number for the URL path and
 * starts the request at once. On success the whole response is logged and its "content" array is
 * passed to the listener. Errors are forwarded unchanged.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArriveDestAPI extends SymenexAPI {
    ArriveDestListener listener;
    private String dispatchCarNumber = "";

    public ArriveDestAPI(ArriveDestListener listener, String dispatchCarNumber) {
        this.listener = listener;
        // Captured at construction, so stateTime reflects when this object was built, not when the
        // server handles it.
        long timeStamp = StringUtils.getCurrentTimeStamp();
        // getUrl appends this value to the path, so it must be stored before the request is sent.
        this.dispatchCarNumber = dispatchCarNumber;
        addParams("stateTime",timeStamp + "");

        LogUtils.d("[arrive-dest-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // Logs the full response before extraction, which helps when "content" is missing from it.
        LogUtils.d("[arrive-dest-response]" + response.toString());
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.arriveDestSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.arriveDestError(err, msg);
    }

    @Override
    public String getUrl() {
        // Same stateTime body as the other arrival calls, and only this path tells the server
        // which state change is meant.
        return "https://api.roadservice.example/v1/dispatchCarOrder/updateReachRescue/" + dispatchCarNumber;
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 2;
    }

    public interface ArriveDestListener {
        void arriveDestSuccess(JSONArray data);

        void arriveDestError(long err, String msg);
    }
}
