package com.symenex.technical.road.net;

import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.StatusRecordDetail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：离线状态记录补传API
 */

public class StatusRecordAPI extends SymenexAPI {
    StatusRecordListener listener;

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray content = JSONUtils.getJSONArray(response, "content");
        listener.statusRecordSuccess(content);
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        listener.statusRecordError(errorNo, errorMsg);
    }

    @Override
    public int getHttpType() {
        return 2;
    }

    @Override
    public String getUrl() {
        return "https://api.fleet-app.example/v1/dispatchCarOrder/statusRecord";
    }

    /**
     * 状态记录API构造函数
     */
    public StatusRecordAPI(StatusRecordListener listener,
                           List<StatusRecordDetail> statusRecordDetails,
                           String orderNumber,
                           String dispatchCarNumber) {
        this.listener = listener;
        addParams("orderNumber", orderNumber);
        addParams("dispatchCarNumber", dispatchCarNumber);
        // 记录列表以JSON字符串上传
        addParams("statusRecords", gson.toJson(statusRecordDetails));
        LogUtils.d("[status-record-params]" + gson.toJson(params));
        // 605/409/505 由调用方在错误回调中处理
        new SymenexBasicHttp(this).request();
    }

    /**
     * 状态记录监听器
     */
    public interface StatusRecordListener {
        void statusRecordSuccess(JSONArray content);

        void statusRecordError(long errorNo, String errorMsg);
    }
}
