/*
 * Reports that the technician has arrived at the rescue site for a dispatch car order. A timestamp
 * taken at construction goes in as "stateTime", and the dispatch number becomes the last path
 * segment. The request starts as soon as the object exists. On success the response is logged and
 * its "content" array is forwarded to the listener, and errors pass through unchanged.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArriveRescueAPI extends SymenexAPI {
    ArriveRescueListener listener;
    private String dispatchCarNumber = "";

    public ArriveRescueAPI(ArriveRescueListener listener, String dispatchCarNumber) {
        this.listener = listener;
        // Taken once here, so the reported time is when this object was created, even if sending
        // is delayed.
        long timeStamp = StringUtils.getCurrentTimeStamp();
        // getUrl reads this field, so it is assigned before http.request() runs.
        this.dispatchCarNumber = dispatchCarNumber;
        addParams("stateTime",timeStamp + "");

        LogUtils.d("[arrive-rescue-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // The full response is logged before "content" is extracted and forwarded.
        LogUtils.d("[arrive-rescue-response]" + response.toString());
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        listener.arriveRescueSuccess(data);
    }

    @Override
    public void requestError(long err, String msg) {
        listener.arriveRescueError(err, msg);
    }

    @Override
    public String getUrl() {
        // Only this path and the log tags set this call apart from the other arrival calls, which
        // send the same stateTime body.
        return "https://api.roadservice.example/v1/diapatch/technicianArrive/" + dispatchCarNumber;
    }

    // HTTP请求类型
    @Override
    public int getHttpType() {
        return 2;
    }

    public interface ArriveRescueListener {
        void arriveRescueSuccess(JSONArray data);

        void arriveRescueError(long err, String msg);
    }
}
