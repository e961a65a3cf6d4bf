package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：客户开关API
 */

public class ClientSwitchAPI extends SymenexAPI {
    ClientSwitchListener listener;
    private String orderNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.clientSwitchSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.clientSwitchError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/clientSwitch/" + orderNumber;
    }

    /**
     * 客户开关构造函数
     */
    public ClientSwitchAPI(ClientSwitchListener listener, String orderNumber) {
        this.listener = listener;
        this.orderNumber = orderNumber;
        LogUtils.d("[client-switch-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 客户开关监听器
     */
    public interface ClientSwitchListener {
        void clientSwitchSuccess(JSONArray content);

        void clientSwitchError(long errorNo, String errorMsg);
    }
}
