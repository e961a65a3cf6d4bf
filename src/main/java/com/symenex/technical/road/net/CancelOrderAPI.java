package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：取消/终止任务API
 */

public class CancelOrderAPI extends SymenexAPI {
    CancelOrderListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.cancelOrderSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.cancelOrderError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/cancelOrder";
    }

    /**
     * 未出发时取消任务（CANCELFREE）
     */
    public CancelOrderAPI(CancelOrderListener listener, String orderNumber, String dispatchCarNumber, String rescueState) {
        this.listener = listener;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("orderNumber", orderNumber);
        addParams("dispatchCarNumber", dispatchCarNumber);
        addParams("rescueState", rescueState);
        addParams("stateTime", stateTime + "");
        LogUtils.d("[cancel-order-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 救援中终止任务（CANCELRESCUE），带回各项费用
     */
    public CancelOrderAPI(CancelOrderListener listener, String orderNumber, String dispatchCarNumber,
                          String cancelReason, String rescueState, String arriveMileage, String travelExpense,
                          String behalfAmount, String fuelCost, String otherCost, String mealAmount,
                          String smallRounds, String trailerMileage, String smallRoundsCost, String waiting,
                          String rescue, String rescueAmount, String signAmount, String checkAmount,
                          String certifiedInvoice, String machineInvoice, String cash, String voucher) {
        this.listener = listener;
        long stateTime = StringUtils.getCurrentTimeStamp();
        addParams("orderNumber", orderNumber);
        addParams("dispatchCarNumber", dispatchCarNumber);
        addParams("cancelReason", cancelReason);
        addParams("rescueState", rescueState);
        addParams("arriveMileage", arriveMileage);
        addParams("travelExpense", travelExpense);
        addParams("behalfAmount", behalfAmount);
        addParams("fuelCost", fuelCost);
        addParams("otherCost", otherCost);
        addParams("mealAmount", mealAmount);
        addParams("smallRounds", smallRounds);
        addParams("trailerMileage", trailerMileage);
        addParams("smallRoundsCost", smallRoundsCost);
        addParams("waitingFee", waiting);
        addParams("rescueCost", rescue);
        addParams("aRescueAmount", rescueAmount);
        addParams("signingAmount", signAmount);
        addParams("checkAmount", checkAmount);
        addParams("certifiedInvoice", certifiedInvoice);
        addParams("machineInvoice", machineInvoice);
        addParams("driverReceivedAmount", cash);
        addParams("voucherNumber", voucher);
        addParams("stateTime", stateTime + "");
        LogUtils.d("[cancel-order-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 取消任务监听器（409 客户端已结束，505 任务已变更）
     */
    public interface CancelOrderListener {
        void cancelOrderSuccess(JSONArray content);

        void cancelOrderError(long errorNo, String errorMsg);
    }
}
