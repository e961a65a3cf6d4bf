/*
 * Requests an OSS token and stores the callback value from the response in the "symenex_user"
 * store. It then notifies OssListener, whose callbacks carry no data.
 */
package com.symenex.technical.road.net;

import com.google.gson.Gson;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取OSS令牌API
 */

public class OSSAPI extends SymenexAPI {

    private OssListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        try {
            JSONArray content = JSONUtils.getJSONArray(response, "content");
            // Each element overwrites the same "callback" key, so the last element's value is the
            // one kept. An empty array saves nothing but still reaches ossSuccess.
            for (int i = 0; i < content.length(); i++) {
                String callback = JSONUtils.getString(content.getJSONObject(i), "callback");
                SPHelper.save("symenex_user", "callback", callback);
            }
            listener.ossSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.ossError();
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/oss/sts/token";
    }

    /**
     * 获取OSS监听器
     */
    public interface OssListener {
        void ossSuccess();

        void ossError();
    }

    /**
     * 获取oss令牌API构造函数
     *
     * @param listener 获取状态监听器
     */
    public OSSAPI(OssListener listener) {
        this.listener = listener;
        LogUtils.d("[oss-params]" + new Gson().toJson(params));
        new SymenexHttp(this).request();
    }
}
