package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：工单GPS里程API
 */

public class TotalCarGPSAPI extends SymenexAPI {
    TotalCarGPSListener listener;
    private String orderNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.totalCarGPSSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.totalCarGPSError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/gps/totalMileage/" + orderNumber;
    }

    /**
     * 工单GPS里程构造函数
     */
    public TotalCarGPSAPI(TotalCarGPSListener listener, String orderNumber) {
        this.listener = listener;
        this.orderNumber = orderNumber;
        LogUtils.d("[total-car-gps-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 工单GPS里程监听器
     */
    public interface TotalCarGPSListener {
        void totalCarGPSSuccess(JSONArray content);

        void totalCarGPSError(long errorNo, String errorMsg);
    }
}
