/*
 * Fetches one page of past dispatch tasks and uses Gson to turn the response content into
 * HistoryTask objects. It hands that list and the page count to GetHistoryTaskAPIListener. The
 * constructor sends pageSize and pageIndex as string params and starts the request.
 */
package com.symenex.technical.road.net;

import com.google.gson.reflect.TypeToken;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.HistoryTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：获取历史任务API
 */

public class HistoryTaskAPI extends SymenexAPI {
    public GetHistoryTaskAPIListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        LogUtils.d("[historytask-response]" + response.toString());
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        int pageCount = JSONUtils.getInt(response, "pageCount");

        // The list stays null if the loop below does not run, and that null is what the listener
        // receives.
        List<HistoryTask> historyTasks = null;
        for (int i = 0; i < response.length(); i++) {
            // Gson reads the whole content array as one JSON string. The anonymous TypeToken
            // subclass keeps the generic type List<HistoryTask>, which a plain class literal would
            // lose to erasure.
            historyTasks = gson.fromJson(
                    content.toString(),
                    new TypeToken<List<HistoryTask>>() {
                    }.getType()
            );
        }
        listener.getHistoryTaskSuccess(historyTasks, pageCount);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.getHistoryTaskError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/historyTask";
    }

    /**
     * HistoryTaskAPI构造函数
     */
    public HistoryTaskAPI(
            GetHistoryTaskAPIListener listener,
            int pageSize,
            int pageIndex
    ) {
        //构造函数初始化接口数据
        this.listener = listener;
        addParams("pageSize", pageSize + "");
        addParams("pageIndex", pageIndex + "");

        LogUtils.d("[historytask-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 获取历史任务列表监听器
     */
    public interface GetHistoryTaskAPIListener {
        /**
         * historyTasks may be null, as noted in requestSuccess.
         */
        void getHistoryTaskSuccess(List<HistoryTask> historyTasks, int pageCount);

        void getHistoryTaskError(long errorNo, String errorMsg);
    }
}
