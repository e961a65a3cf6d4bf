package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：卸车完成API
 */

public class UpLoadCarAPI extends SymenexAPI {
    UpLoadCarAPIListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.upLoadCarSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.upLoadCarError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/technician/dispatchCarOrderRecord/unloadCar/" + dispatchCarNumber;
    }

    /**
     * 卸车完成构造函数
     */
    public UpLoadCarAPI(UpLoadCarAPIListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[unload-car-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 卸车完成监听器
     */
    public interface UpLoadCarAPIListener {
        void upLoadCarSuccess(JSONArray content);

        void upLoadCarError(long errorNo, String errorMsg);
    }
}
