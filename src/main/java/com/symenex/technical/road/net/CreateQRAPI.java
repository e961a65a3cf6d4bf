package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：生成收款二维码API
 */

public class CreateQRAPI extends SymenexAPI {
    CreateQRAPIListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.createQRSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.createQRError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/pay/createQR";
    }

    /**
     * 生成收款二维码构造函数
     */
    public CreateQRAPI(CreateQRAPIListener listener, String orderNumber, String platform, String price, String note) {
        this.listener = listener;
        addParams("orderNumber", orderNumber);
        addParams("platform", platform);
        addParams("price", price);
        addParams("note", note);
        LogUtils.d("[create-qr-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 生成收款二维码监听器
     */
    public interface CreateQRAPIListener {
        void createQRSuccess(JSONArray content);

        void createQRError(long errorNo, String errorMsg);
    }
}
