package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：暂停任务API
 */

public class PauseTaskAPI extends SymenexAPI {
    PauseTaskListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.pauseTaskSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.pauseTaskError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/diapatch/pauseTask/" + dispatchCarNumber;
    }

    /**
     * 暂停任务构造函数
     */
    public PauseTaskAPI(PauseTaskListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[pause-task-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 暂停任务监听器
     */
    public interface PauseTaskListener {
        void pauseTaskSuccess(JSONArray content);

        void pauseTaskError(long errorNo, String errorMsg);
    }
}
