/*
 * Builds one HTTP call to the server. The constructor resolves the address and seeds the parameter
 * map with appid, timestamp, an MD5 token and the stored sessionId; putParams adds more, and a
 * setCallBack overload sends it. Alongside the map it keeps outUrl, a readable url-plus-query
 * string. That string is used for logging and handed to the SuperCallBack, together with the
 * isSave and isGetSaving switches, as the key for its locally cached response. GET sends params as
 * query parameters, POST and PUT send them as one JSON object, and the File overload sends a
 * multipart upload.
 */
package com.symenex.technical.road;

import com.google.gson.Gson;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * function:网络路由分发,GET,POST,PUT为网络请求方式
 */
public class Request {
    /**
     * 请求方式
     */

    public static int GET = 0;
    /**
     * These are the values accepted by setCallBack(int, SuperCallBack); any other value sends no
     * request and never reaches the callback.
     */
    public static int POST = 1;
    public static int PUT = 2;

    public static int FILE = 3;

    private List<String> mLabelList;
    private List<String> mMultiLabelList;
    private String url;
    private RequestBody requestBody;
    /**
     * This field is private and static and is not reassigned in this class, so every callback is
     * told it may fall back to cached data.
     */
    private static boolean isGetSaving = true;
    /** Request的参数*/
    private Map<String, String> params;
    /**
     * 用于日志输出和本地缓存的完整Url
     */
    private String outUrl = "";

    private Map<String, String> urlparams;//url带的参数

    /** 进行本地保存的判断条件,默认不进行保存*/
    private boolean isSave = false;

    //是否显示Url
    private boolean showUrl = true;
    /**
     * 创建一个网络请求对象
     * @param url 网络地址
     */
    public Request(String url) {
        init(url);
    }

    private void init(String url) {
        // The request goes to the address BasicHttp.url returns, while outUrl starts from the url
        // argument as given.
        this.url = com.symenex.technical.core.net.BasicHttp.url(url);
        outUrl = outUrl + url + "?";
        params = new HashMap<>();
        // The token hashes the app id, the secret and this timestamp, so it differs per Request.
        // These four values go into params only and not into outUrl, which keeps the cache key the
        // same between calls.
        long currentTimeStamp = StringUtils.getCurrentTimeStamp();
        String token = StringUtils.string2MD5("YOUR_APP_ID"+ "YOUR_APP_SECRET"+currentTimeStamp);
        String sessionId = SPHelper.getString("symenex_user","sessionId");
        params.put("token", token);
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", currentTimeStamp+"");
        params.put("sessionId", sessionId);
    }

    /**
     * 用于设置Request的参数
     * @param key 关键字
     * @param value 值
     */
    public void putParams(String key, String value) {
        params.put(key, value);
        // Each pair is appended with a trailing '&': Request("user/info") followed by
        // putParams("id","5") gives "user/info?id=5&". Values are not URL-encoded in outUrl.
        outUrl = outUrl + key + "=" + value + "&";
    }

    public void setSaving(boolean saving) {
        isSave = saving;
    }

    /**
     * 默认的通信方式，GET回调,获取网络数据
     * @param callBack 请求成功后的回调
     */
    public void setCallBack(SuperCallBack callBack) {
        // This drops the last character, which is the trailing '&', or the '?' when no params were
        // added: "user/info?id=5&" becomes "user/info?id=5", and "user/info?" becomes "user/info".
        // It expects outUrl to still end with that separator.
        outUrl = outUrl.substring(0, outUrl.length() - 1);
        if (showUrl) {
            LogUtils.e(outUrl);
        }
        callBack.setGetSaving(isGetSaving);
        callBack.setOutUrl(outUrl);
        callBack.setSave(isSave);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(callBack);
    }

    /**
     * 设置文件
     * @param callBack
     */

    public void setCallBack(File file,SuperCallBack callBack) {
        outUrl = outUrl.substring(0, outUrl.length() - 1);
        if (showUrl) {
            LogUtils.e(outUrl);
        }
        callBack.setGetSaving(isGetSaving);
        callBack.setOutUrl(outUrl);
        callBack.setSave(isSave);
        // Only the file goes into the multipart body, under the field name "file". The params,
        // including token and sessionId, are not sent, and the connection timeout is raised to
        // 120000 ms.
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(url)
                .build()
                .connTimeOut(120000)
                .execute(callBack);
    }

    /**
     * 自定义请求网络方式,如果GET请求想使用缓存登录显示,将isSaving设置为true
     * @param way 方式，有GET，POST，PUT
     * @param callBack 回调
     */
    public void setCallBack(int way, SuperCallBack callBack) {
        if (way == GET) {
            if (showUrl) {
                LogUtils.e(outUrl);
            }
            // GET delegates to the single-argument overload, which trims outUrl and logs it again.
            setCallBack(callBack);
        } else if (way == POST) {
            // POST and PUT hand over outUrl untrimmed, so their cache key still ends in '&' or
            // '?'. The whole params map, auth fields included, is sent as one flat JSON object of
            // string values.
            callBack.setGetSaving(isGetSaving);
            callBack.setOutUrl(outUrl);
            callBack.setSave(isSave);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(new Gson().toJson(params))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(callBack);
        } else if (way == PUT) {
            callBack.setGetSaving(isGetSaving);
            callBack.setOutUrl(outUrl);
            callBack.setSave(isSave);
            // The PUT body is built here, carries the same JSON as POST, and is kept in the
            // requestBody field.
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
            OkHttpUtils
                    .put()
                    .url(url)
                    .requestBody(requestBody)
                    .build()
                    .execute(callBack);
        }
    }

    public void setShowUrl(boolean isShow) {
        this.showUrl = isShow;
    }
}
