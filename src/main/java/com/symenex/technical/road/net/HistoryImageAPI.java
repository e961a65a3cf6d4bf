/*
 * Queries the image upload status for one order number and passes the response content array, or
 * the error, to HistoryImageListener. The order number goes into the URL path rather than the
 * params.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：历史图片回显API
 */

public class HistoryImageAPI extends SymenexAPI {
    public HistoryImageListener listener;
    private String orderNumber;

    @Override
    public String getUrl() {
        // orderNumber is appended to the path as given, so it must be set before the request
        // starts; the constructor does this before creating SymenexHttp.
        return "https://api.fleet-app.example/v1/image/upload/status/double/" + orderNumber;
    }

    @Override
    public void requestSuccess(JSONObject response) {
        LogUtils.d("[history-image-response]" + response.toString());
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.historyImageSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.historyImageError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    /**
     * HistoryImageAPI构造函数
     */
    public HistoryImageAPI(HistoryImageListener listener, String orderNumber) {
        //构造函数初始化接口数据
        this.listener = listener;
        this.orderNumber = orderNumber;
        // This class adds no params, so this line logs only what the params map already holds.
        LogUtils.e("[history-image-params]" + gson.toJson(params));

        new SymenexHttp(this).request();
    }

    /**
     * 历史图片回显监听器
     */
    public interface HistoryImageListener {
        void historyImageSuccess(JSONArray content);

        void historyImageError(long errorNo, String errorMsg);
    }
}
