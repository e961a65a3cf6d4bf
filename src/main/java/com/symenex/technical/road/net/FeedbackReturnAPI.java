/*
 * Sends a trip's mileage and cost figures for one dispatch order to the server, then reports the
 * outcome through FeedbackReturnListener. The constructor stores the listener, fills the request
 * params and starts the request at once, so building the object is the call itself. requestSuccess
 * and requestError later forward the result to the listener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：用车录入报错API
 */

public class FeedbackReturnAPI extends SymenexAPI {

    /**
     * Both callbacks call it directly, so a null listener throws when the response or error
     * arrives.
     */
    FeedbackReturnListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.feedbackReturnSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.feedbackReturnError(errorNo, errorMsg);

    }

    @Override
    public int getHttpType() {
        // The value 2 is shared here with HeartBeatAPI and LogoutAPI; the other requests in this
        // package return 1.
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/updateCarOrderByReturn";
    }

    /**
     * 用车录入报错API构造函数
     */
    public FeedbackReturnAPI(FeedbackReturnListener listener,
                             String uuid,
                             String orderNumber,
                             String dispatchCarNumber,
                             String completeMileage,
                             String travelExpense,
                             String behalfAmount,
                             String fuelCost,
                             String mealAmount,
                             String otherCost
    ) {
        this.listener = listener;

        // The stamp is taken once at construction, so it records when the object was built, not
        // when the request leaves. It is sent as its decimal string.
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("uuid", uuid);
        addParams("orderNumber", orderNumber);
        addParams("dispatchCarNumber", dispatchCarNumber);
        addParams("completeMileage", completeMileage);
        addParams("travelExpense", travelExpense);
        addParams("behalfAmount", behalfAmount);
        addParams("fuelCost", fuelCost);
        addParams("mealAmount", mealAmount);
        addParams("otherCost", otherCost);
        addParams("stateTime", stateTime + "");

        LogUtils.d("[feedback-return-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 用车录入报错接口监听器
     */
    public interface FeedbackReturnListener {

        void feedbackReturnSuccess(JSONArray content);

        void feedbackReturnError(long errorNo, String errorMsg);
    }

}
