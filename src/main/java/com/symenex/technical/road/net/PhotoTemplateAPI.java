package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：拍照模板API
 */

public class PhotoTemplateAPI extends SymenexAPI {
    PhotoTemplateListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.photoTemplateSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.photoTemplateError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/image/template/" + dispatchCarNumber;
    }

    /**
     * 拍照模板构造函数
     */
    public PhotoTemplateAPI(PhotoTemplateListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        LogUtils.d("[photo-template-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 拍照模板监听器
     */
    public interface PhotoTemplateListener {
        void photoTemplateSuccess(JSONArray content);

        void photoTemplateError(long errorNo, String errorMsg);
    }
}
