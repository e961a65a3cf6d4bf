package com.symenex.technical.road.net;

import com.google.gson.Gson;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有接口的基类：通用参数（token、appid、timestamp、sessionId），子类给出地址、方法和回调
 */
public abstract class SymenexAPI {

    /** 请求参数，构造时已放入通用参数 */
    protected Map<String, Object> params = new HashMap<>();

    protected Gson gson = new Gson();

    public SymenexAPI() {
        long currentTimeStamp = StringUtils.getCurrentTimeStamp();
        String token = StringUtils.string2MD5("YOUR_APP_ID" + "YOUR_APP_SECRET" + currentTimeStamp);
        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        params.put("token", token);
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", currentTimeStamp + "");
        params.put("sessionId", sessionId);
    }

    protected void addParams(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * status为200时调用
     */
    public abstract void requestSuccess(JSONObject response);

    /**
     * 出错时调用，errorNo为服务器status，本地出错为0
     */
    public abstract void requestError(long errorNo, String msg);

    /**
     * 请求方法，同Volley的Request.Method：GET=0, POST=1, PUT=2, DELETE=3
     */
    public abstract int getHttpType();

    /**
     * 完整的请求地址
     */
    public abstract String getUrl();
}
