package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：上传其它图片API
 */

public class OtherImageUploadAPI extends SymenexAPI {
    OtherImageUploadListener listener;

    /**
     * 上传其它图片构造函数
     */
    public OtherImageUploadAPI(
            OtherImageUploadListener listener,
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
        LogUtils.d("[other-image-upload-params]" + status + "," + tag + "," + id);
        new SymenexHttp(this).request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.otherimageUploadSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.otherimageUploadError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/image/upload/other";
    }

    /**
     * 上传其它图片监听器
     */
    public interface OtherImageUploadListener {
        void otherimageUploadSuccess(JSONArray content);

        void otherimageUploadError(long errorNo, String errorMsg);
    }
}
