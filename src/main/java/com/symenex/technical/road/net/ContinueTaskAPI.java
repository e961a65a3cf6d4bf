package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：继续任务API
 */

public class ContinueTaskAPI extends SymenexAPI {
    ContinueTaskListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.continueTaskSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.continueTaskError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/diapatch/continueTask/" + dispatchCarNumber;
    }

    /**
     * 继续任务构造函数
     */
    public ContinueTaskAPI(ContinueTaskListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[continue-task-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 继续任务监听器
     */
    public interface ContinueTaskListener {
        void continueTaskSuccess(JSONArray content);

        void continueTaskError(long errorNo, String errorMsg);
    }
}
