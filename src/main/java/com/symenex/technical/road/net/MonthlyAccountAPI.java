/*
 * Requests the expense totals endpoint without adding any params and passes the response content
 * array, or the error, to MonthlyAccountListener. The request starts as soon as the constructor
 * has stored the listener.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：当月财务信息API
 */

public class MonthlyAccountAPI extends SymenexAPI {

    /**
     * Package-private and set only in the constructor; both callbacks call it directly, so a null
     * listener throws when the response arrives.
     */
    MonthlyAccountListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.monthlyAccountSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.monthlyAccountError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/expenseAccount/totalExpense";
    }

    /**
     * 当月财务信息API构造函数
     */
    public MonthlyAccountAPI(MonthlyAccountListener listener) {
        this.listener = listener;
        LogUtils.d("[monthly_account-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 当月财务信息监听器
     */
    public interface MonthlyAccountListener {
        void monthlyAccountSuccess(JSONArray content);

        void monthlyAccountError(long errorNo, String errorMsg);
    }
}
