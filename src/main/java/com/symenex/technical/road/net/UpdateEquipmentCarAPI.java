package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：绑定/解绑车辆API
 */

public class UpdateEquipmentCarAPI extends SymenexAPI {
    UpdateEquipmentCarListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.updateEquipmentCarSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.updateEquipmentCarError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/technician/updateEquipmentCar";
    }

    /**
     * 绑定/解绑车辆构造函数
     */
    public UpdateEquipmentCarAPI(UpdateEquipmentCarListener listener, int bind, String equipmentNo, String carNumber) {
        this.listener = listener;
        addParams("bind", bind);
        addParams("equipmentNo", equipmentNo);
        addParams("carNumber", carNumber);
        LogUtils.d("[update-equipment-car-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 绑定/解绑车辆监听器
     */
    public interface UpdateEquipmentCarListener {
        void updateEquipmentCarSuccess(JSONArray content);

        void updateEquipmentCarError(long errorNo, String errorMsg);
    }
}
