package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：联系车主API
 */

public class CallCarOwnerPhoneAPI extends SymenexAPI {
    CallCarOwnerPhoneListener listener;
    private String dispatchCarNumber;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.callCarOwnerPhoneSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.callCarOwnerPhoneOrderError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/diapatch/callOwner/" + dispatchCarNumber;
    }

    /**
     * 联系车主构造函数
     */
    public CallCarOwnerPhoneAPI(CallCarOwnerPhoneListener listener, String dispatchCarNumber) {
        this.listener = listener;
        this.dispatchCarNumber = dispatchCarNumber;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("stateTime", stateTime + "");
        LogUtils.d("[call-car-owner-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 联系车主监听器
     */
    public interface CallCarOwnerPhoneListener {
        void callCarOwnerPhoneSuccess(JSONArray content);

        void callCarOwnerPhoneOrderError(long errorNo, String errorMsg);
    }
}
