package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONObject;

/**
 * 描述：刷新当前任务API
 */

public class RefreshCurrentTaskAPI extends SymenexAPI {
    RefreshCurrentTaskListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        // 调用方自己解析整个返回
        listener.refreshCurrentTaskSuccess(response.toString());
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.refreshCurrentTaskError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/currentTask";
    }

    /**
     * 刷新当前任务API构造函数
     */
    public RefreshCurrentTaskAPI(RefreshCurrentTaskListener listener) {
        this.listener = listener;
        addParams("pageSize", "30");
        addParams("pageIndex", "1");
        LogUtils.d("[refresh-current-task-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 刷新当前任务监听器
     */
    public interface RefreshCurrentTaskListener {
        void refreshCurrentTaskSuccess(String response);

        void refreshCurrentTaskError(long errorNo, String errorMsg);
    }
}
