/*
 * Fetches the detail of one past task, identified by uuid, and passes the response content array,
 * or the error, to HistoryTaskDetailListener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：历史任务详情API
 */

public class HistoryTaskDetailAPI extends SymenexAPI {

    HistoryTaskDetailListener listener;
    /**
     * Starts as an empty string and is replaced in the constructor; getUrl appends it as the last
     * path segment.
     */
    private String uuid = "";

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.historyTaskDetailSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.historyTaskDetailError(errorNo, errorMsg);
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/historyTaskDetail/" + uuid;
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    /**
     * 历史任务详情API构造函数
     *
     * @param listener 获取历史任务详情监听器
     */
    public HistoryTaskDetailAPI(HistoryTaskDetailListener listener, String uuid) {
        this.listener = listener;
        // uuid is set before the request is created because the request is handed this instance
        // and the URL depends on uuid. No params are added, so the log shows only what params
        // already holds.
        this.uuid = uuid;
        LogUtils.d("[history_task_detail-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 历史任务详情监听器
     */
    public interface HistoryTaskDetailListener {
        void historyTaskDetailSuccess(JSONArray content);

        void historyTaskDetailError(long errorNo, String errorMsg);
    }
}
