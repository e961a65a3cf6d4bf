package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：任务行程API
 */

public class TaskProcessAPI extends SymenexAPI {
    TaskProcessListener listener;
    private String orderNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.taskProcessSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.taskProcessError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/taskProcess/" + orderNumber;
    }

    /**
     * 任务行程构造函数
     */
    public TaskProcessAPI(TaskProcessListener listener, String orderNumber) {
        this.listener = listener;
        this.orderNumber = orderNumber;
        LogUtils.d("[task-process-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 任务行程监听器
     */
    public interface TaskProcessListener {
        void taskProcessSuccess(JSONArray content);

        void taskProcessError(long errorNo, String errorMsg);
    }
}
