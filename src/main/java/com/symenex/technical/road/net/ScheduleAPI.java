package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：排班API
 */

public class ScheduleAPI extends SymenexAPI {
    ScheduleListener listener;
    private String year;
    private String month;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.scheduleSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.scheduleError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/schedule/" + year + "/" + month;
    }

    /**
     * 排班构造函数
     */
    public ScheduleAPI(ScheduleListener listener, String year, String month) {
        this.listener = listener;
        this.year = year;
        this.month = month;
        LogUtils.d("[schedule-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 排班监听器
     */
    public interface ScheduleListener {
        void scheduleSuccess(JSONArray content);

        void scheduleError(long errorNo, String errorMsg);
    }
}
