package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：出发API
 */

public class SetOutAPI extends SymenexAPI {
    SetOutListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.setOutSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.setOutError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/diapatch/setOut/" + dispatchCarNumber;
    }

    /**
     * 出发构造函数
     */
    public SetOutAPI(SetOutListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[set-out-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 出发监听器
     */
    public interface SetOutListener {
        void setOutSuccess(JSONArray content);

        void setOutError(long errorNo, String errorMsg);
    }
}
