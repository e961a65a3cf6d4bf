/*
 * Requests cost totals for a period, either across all types or for one type, paged by pageSize
 * and pageIndex. It hands the content array and page count to GetMoneyRecordListener. The
 * constructor sets type and datetime before starting the request because getUrl builds the path
 * from them.
 */
package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：获取统计油费、餐费等API
 */

public class GetMoneyRecordAPI extends SymenexAPI {
    String type = "";
    String datetime;

    GetMoneyRecordListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        // pageCount is read from the top level of the response, beside content, not from inside
        // it.
        int pageCount = JSONUtils.getInt(response, "pageCount");
        listener.GetMoneyRecordSuccess(content, pageCount);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.GetMoneyRecordError(errorNo, errorMsg);
    }

    @Override
    public String getUrl() {
        // A null, empty or "全部" type picks the overall endpoint, so "全部" gives .../totalCost/
        // followed by datetime. Any other type, such as "餐费", gives .../totalMonthCostByType/餐费/
        // followed by datetime.
        if (type == null || "".equals(type) || "全部".equals(type)) {
            return "https://api.fleet-app.example/v1/chargeRecord/totalCost/" + datetime;
        } else {
//判断type（类型）
            return "https://api.fleet-app.example/v1/chargeRecord/totalMonthCostByType/" + type + "/" + datetime;
        }

    }

    @Override
    public int getHttpType() {
        return 1;
    }

    /**
     * 获取各项费用统计 API 构造函数
     */
    public GetMoneyRecordAPI(
            GetMoneyRecordListener listener,
            String datetime,
            String type,
            int pageSize,
            int pageIndex) {
        //构造函数初始化接口数据
        this.listener = listener;
        this.type = type;
        this.datetime = datetime;
        addParams("pageSize", pageSize + "");
        addParams("pageIndex", pageIndex + "");
        LogUtils.d("[add-fee-record-params]" + gson.toJson(params));
        new SymenexHttp(this).request();
    }


    /**
     * 获取费用统计监听器
     */
    public interface GetMoneyRecordListener {
        void GetMoneyRecordSuccess(JSONArray content, int pageCount);

        void GetMoneyRecordError(long errorNo, String errorMsg);
    }
}
