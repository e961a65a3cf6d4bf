package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：检查更新API
 */

public class CheckUpdateAPI extends SymenexAPI {
    CheckUpdateListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.checkUpdateSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.checkUpdateError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/app/version/check";
    }

    /**
     * 检查更新构造函数
     */
    public CheckUpdateAPI(CheckUpdateListener listener, String versionIndex) {
        this.listener = listener;
        addParams("versionIndex", versionIndex);
        LogUtils.d("[check-update-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 检查更新监听器
     */
    public interface CheckUpdateListener {
        void checkUpdateSuccess(JSONArray content);

        void checkUpdateError(long errorNo, String errorMsg);
    }
}
