package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：自动上传图片API
 */

public class AutoImageAPI extends SymenexAPI {
    AutoImageListener listener;

    /**
     * 自动上传图片构造函数
     */
    public AutoImageAPI(
            AutoImageListener listener,
            String id,
            String data,
            String status,
            String tag,
            String code
    ) {
        this.listener = listener;
        addParams("id", id);
        addParams("status", status);
        addParams("tag", tag);
        addParams("data", data);
        addParams("code", code);
        LogUtils.d("[auto-image-params]" + status + "," + tag + "," + id);
        new SymenexHttp(this).request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.imageUploadSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.imageUploadError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/image/upload/auto";
    }

    /**
     * 自动上传图片监听器
     */
    public interface AutoImageListener {
        void imageUploadSuccess(JSONArray content);

        void imageUploadError(long errorNo, String errorMsg);
    }
}
