/*
 * Reports that the vehicle has returned to its station for a dispatch car order. The constructor
 * records the current timestamp as "stateTime" and keeps the dispatch number for the URL path. It
 * then sends the request at once. On success the whole response is logged and its "content" array
 * is forwarded to the listener, and errors are forwarded unchanged.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArriveResidentAPI extends SymenexAPI {
    ArriveResidentListener listener;
    private String dispatchCarNumber = "";

    public ArriveResidentAPI(ArriveResidentListener listener, String dispatchCarNumber) {
        this.listener = listener;
        // Taken at construction, so stateTime marks when this object was built rather than when
        // the server receives it.
        long timeStamp = StringUtils.getCurrentTimeStamp();
        // getUrl appends this to the path, so it is stored before the request starts.
        this.dispatchCarNumber = dispatchCarNumber;
        addParams("stateTime", timeStamp + "");

        LogUtils.d("[arrive-resident-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // The full response is logged before extraction, which shows any reply that lacks
        // "content".
        LogUtils.d("[arrive-resident-response]" + response.toString());
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.arriveResidentSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.arriveResidentError(err, msg);
    }

    @Override
    public String getUrl() {
        // This returnStation path, not any body field, tells the server this is a
        // return-to-station update.
        return "https://api.roadservice.example/v1/dispatchCarOrder/returnStation/" + dispatchCarNumber;
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 2;
    }

    public interface ArriveResidentListener {
        void arriveResidentSuccess(JSONArray data);

        void arriveResidentError(long err, String msg);
    }
}
