package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：可绑定车辆列表API
 */

public class EquipmentCarAPI extends SymenexAPI {
    EquipmentCarListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.equipmentCarSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.equipmentCarError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/technician/equipmentCar";
    }

    /**
     * 可绑定车辆列表构造函数
     */
    public EquipmentCarAPI(EquipmentCarListener listener) {
        this.listener = listener;
        LogUtils.d("[equipment-car-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 可绑定车辆列表监听器
     */
    public interface EquipmentCarListener {
        void equipmentCarSuccess(JSONArray content);

        void equipmentCarError(long errorNo, String errorMsg);
    }
}
