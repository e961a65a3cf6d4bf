package com.symenex.technical.core.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.net.SymenexAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Volley请求：方法、地址、参数都取自api，返回的JSON交给onResponse
 */
public class BasicHttp implements Response.Listener<JSONObject>, Response.ErrorListener {

    /** 服务器地址设置：系统属性，如 "http://127.0.0.1:8089"，设置后替换每个地址的协议和主机 */
    public static final String SERVER_PROPERTY = "symenex.server";

    private static RequestQueue requestQueue;

    /** 创建请求队列时的应用context */
    private static Context queueContext;

    private static Gson gson = new Gson();

    private SymenexAPI api;

    public BasicHttp(SymenexAPI api) {
        this.api = api;
    }

    private static synchronized RequestQueue getRequestQueue() {
        // 同一进程中新建了Application（如测试）时换新的队列
        if (requestQueue == null || queueContext != App.getContext()) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            queueContext = App.getContext();
            requestQueue = Volley.newRequestQueue(queueContext);
        }
        return requestQueue;
    }

    /**
     * 设置了服务器地址时，用它替换url的协议和主机，路径和参数不变
     */
    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    /**
     * 发送请求，POST和PUT以JSON发送参数，其它方法参数放在地址上
     */
    public void request() {
        int method = api.getHttpType();
        String url = url(api.getUrl());
        JSONObject body = null;
        if (method == Request.Method.POST || method == Request.Method.PUT) {
            try {
                body = new JSONObject(gson.toJson(api.getParams()));
            } catch (Exception e) {
                LogUtils.e("params-->" + e.getMessage());
                body = new JSONObject();
            }
        } else {
            url = appendQuery(url, api.getParams());
        }
        LogUtils.d("request-->" + method + " " + url + " " + body);
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }

    /**
     * GET和DELETE的参数放在地址上
     */
    private static String appendQuery(String url, Map<String, Object> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(Uri.encode(entry.getKey())).append("=")
                    .append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public void onResponse(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
