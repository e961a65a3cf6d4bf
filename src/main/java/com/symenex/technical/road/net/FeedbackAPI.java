package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：完成反馈（费用、里程）API
 */

public class FeedbackAPI extends SymenexAPI {
    FeedbackListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.feedbackSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.feedbackError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/updateCarOrder";
    }

    /**
     * 完成反馈API构造函数
     *
     * @param status SUCCESS/FAIL
     */
    public FeedbackAPI(FeedbackListener listener, String uuid, String orderNumber, String dispatchCarNumber,
                       String cash, String roadBridge, String advance, String waiting, String rescue, String oil,
                       String rescueAmount, String signAmount, String checkAmount, String other,
                       String certifiedInvoice, String machineInvoice, String meal, String note, String status,
                       String arriveMileage, String trailerMileage, String smallRounds, String smallRoundsCost,
                       String voucher) {
        this.listener = listener;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("uuid", uuid);
        addParams("orderNumber", orderNumber);
        addParams("dispatchCarNumber", dispatchCarNumber);
        addParams("driverReceivedAmount", cash);
        addParams("travelExpense", roadBridge);
        addParams("behalfAmount", advance);
        addParams("waitingFee", waiting);
        addParams("rescueCost", rescue);
        addParams("fuelCost", oil);
        addParams("aRescueAmount", rescueAmount);
        addParams("signingAmount", signAmount);
        addParams("checkAmount", checkAmount);
        addParams("otherCost", other);
        addParams("certifiedInvoice", certifiedInvoice);
        addParams("machineInvoice", machineInvoice);
        addParams("mealAmount", meal);
        addParams("remark", note);
        addParams("rescueState", status);
        addParams("arriveMileage", arriveMileage);
        addParams("trailerMileage", trailerMileage);
        addParams("smallRounds", smallRounds);
        addParams("smallRoundsCost", smallRoundsCost);
        addParams("voucherNumber", voucher);
        addParams("stateTime", stateTime + "");
        LogUtils.d("[feedback-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 完成反馈监听器（409 客户端已结束，505 任务已变更）
     */
    public interface FeedbackListener {
        void feedbackSuccess(JSONArray content);

        void feedbackError(long errorNo, String errorMsg);
    }
}
