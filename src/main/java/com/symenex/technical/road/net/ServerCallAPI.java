package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：服务器呼叫API
 */

public class ServerCallAPI extends SymenexAPI {
    ServerCallListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.serverCallSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.serverCallError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/call/server";
    }

    /**
     * 服务器呼叫构造函数
     */
    public ServerCallAPI(ServerCallListener listener, String phone, String orderNumber) {
        this.listener = listener;
        addParams("phone", phone);
        addParams("orderNumber", orderNumber);
        LogUtils.d("[server-call-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 服务器呼叫监听器
     */
    public interface ServerCallListener {
        void serverCallSuccess(JSONArray content);

        void serverCallError(long errorNo, String errorMsg);
    }
}
