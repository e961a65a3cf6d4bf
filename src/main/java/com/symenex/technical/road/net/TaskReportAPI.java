package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：任务报表API
 */

public class TaskReportAPI extends SymenexAPI {
    TaskReportListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.taskReportSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.taskReportError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/taskReport";
    }

    /**
     * 任务报表构造函数
     */
    public TaskReportAPI(TaskReportListener listener, String dispatchCarNumber, String orderNumber) {
        this.listener = listener;
        addParams("dispatchCarNumber", dispatchCarNumber);
        addParams("orderNumber", orderNumber);
        LogUtils.d("[task-report-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 任务报表监听器
     */
    public interface TaskReportListener {
        void taskReportSuccess(JSONArray content);

        void taskReportError(long errorNo, String errorMsg);
    }
}
