package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：出车/收车表数API
 */

public class CarTableAPI extends SymenexAPI {
    CarTableListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.carTableSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.carTableError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/technician/carTable";
    }

    /**
     * 出车/收车表数构造函数
     */
    public CarTableAPI(CarTableListener listener, String tableReading, String oilNumber, String type) {
        this.listener = listener;
        addParams("tableReading", tableReading);
        addParams("oilNumber", oilNumber);
        addParams("type", type);
        LogUtils.d("[car-table-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 出车/收车表数监听器
     */
    public interface CarTableListener {
        void carTableSuccess(JSONArray content);

        void carTableError(long errorNo, String errorMsg);
    }
}
