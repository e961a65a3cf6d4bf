/*
 * Posts one image's data, with its id, status, tag and code, to the upload endpoint. It passes the
 * response content array, or the error, to ImageUploadListener. The request starts inside the
 * constructor as soon as all five params are added.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：上传图片API
 */

public class ImageUploadAPI extends SymenexAPI {
    ImageUploadListener listener;

    /**
     * 图片上传API构造函数
     */
    public ImageUploadAPI(
            ImageUploadListener listener,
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
        // Only status, tag and id are logged; data and code are left out of the log line.
        LogUtils.d("[image_load-params]" + status + "," + tag + "," + id);
        new SymenexHttp(this).request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        // The content array is forwarded unchanged; this class reads nothing from it.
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
        return "https://api.fleet-app.example/v1/image/upload/gzip";
    }


    /**
     * 图片上传推送监听器
     */
    public interface ImageUploadListener {
        void imageUploadSuccess(JSONArray content);

        void imageUploadError(long errorNo, String errorMsg);
    }
}
