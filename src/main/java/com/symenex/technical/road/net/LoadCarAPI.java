/*
 * Requests the record for one dispatch car number and passes the response content array, or the
 * error, to LoadCarAPIListener. The car number goes into the URL path, and the construction time
 * is sent as stateTime.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：跟车质检、用车录入二合一 API
 */

public class LoadCarAPI extends SymenexAPI {
    public LoadCarAPIListener listener;
    /**
     * Set in the constructor before the request starts, since getUrl appends it to the path.
     */
    private String dispatchCarNumber;

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/technician/dispatchCarOrderRecord/loadCar/" + dispatchCarNumber;
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // The full response is logged before content is read, so a missing content key can still
        // be seen in the log.
        LogUtils.d("[load-car-response]" + response.toString());
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.loadCarSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.loadCarError(errorNo, errorMsg);
    }


    @Override
    public int getHttpType() {
        return 1;
    }

    /**
     * 跟车质检、用车录入接口构造函数
     */
    public LoadCarAPI(LoadCarAPIListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        // The stamp is taken at construction and sent as a decimal string, the same way
        // FeedbackReturnAPI sends stateTime.
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[load-car-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * loadcar 接口监听器
     */
    public interface LoadCarAPIListener {
        void loadCarSuccess(JSONArray content);

        void loadCarError(long errorNo, String errorMsg);
    }

}
