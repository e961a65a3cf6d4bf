package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：费用统计API
 */

public class TotalExpenseAPI extends SymenexAPI {
    TotalExpenseListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.totalExpenseSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.totalExpenseError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/expenseAccount/statistics";
    }

    /**
     * 费用统计构造函数
     */
    public TotalExpenseAPI(TotalExpenseListener listener) {
        this.listener = listener;
        LogUtils.d("[total-expense-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }

    /**
     * 费用统计监听器
     */
    public interface TotalExpenseListener {
        void totalExpenseSuccess(JSONArray content);

        void totalExpenseError(long errorNo, String errorMsg);
    }
}
