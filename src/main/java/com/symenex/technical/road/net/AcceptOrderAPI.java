/*
 * Marks a dispatch order as accepted. The constructor stores the dispatch car number, adds a
 * "stateTime" timestamp parameter and starts the request at once. getUrl appends that number to
 * the endpoint path. On success the response's "content" array goes to the listener, and on
 * failure the error code and message are forwarded unchanged.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptOrderAPI extends SymenexAPI {
    AcceptOrderListener listener;
    private String dispatchCarNumber = "";

    public AcceptOrderAPI(AcceptOrderListener listener, String dispatchCarNumber) {
        this.listener = listener;
        // getUrl builds the path from this field, so it is set before the request is started.
        this.dispatchCarNumber = dispatchCarNumber;
        // The timestamp is taken at construction and sent as a decimal string, so it records when
        // this object was created.
        addParams("stateTime", "" +StringUtils.getCurrentTimeStamp());

        LogUtils.d("[accepttask-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.acceptOrderSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.acceptOrderError(err, msg);
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        // The number is appended raw, so an empty value leaves the path ending in "acceptOrder/".
        return "https://api.roadservice.example/v1/diapatch/acceptOrder/" + dispatchCarNumber;
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 2;
    }

    public interface AcceptOrderListener {
        void acceptOrderSuccess(JSONArray data);

        void acceptOrderError(long err, String msg);
    }
}
