/*
 * Turns a response body into the subclass's type argument with Gson and reports every outcome
 * through onFinish. On success the parsed object goes to onFinish with true, and when saving is
 * on, the raw JSON is stored in shared preferences under outUrl. On any error, the stored JSON for
 * that key is parsed and passed with false when both saving switches allow it; otherwise null is
 * passed. Request calls the three setters before the call executes, since both paths read those
 * fields.
 */
package com.symenex.technical.road;

import com.google.gson.Gson;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.utils.SharePreferencesUtil;
import com.symenex.technical.road.utils.TextUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * function:基类CallBack,服务于class Request;
 */

public abstract class SuperCallBack<T> extends Callback<T> {

    /** 进行本地保存的判断条件*/
    private boolean isSave;
    private boolean isGetSaving;
    private String outUrl = "";
    private String json;

    /**
     * success is true only for a live response; cached fallback data arrives with false, so a
     * non-null response does not by itself mean the network call worked.
     */
    public abstract void onFinish(T response,boolean success);

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        json = string;
        // The target type is read from the direct subclass's generic superclass, so a subclass
        // must give a concrete type argument, e.g. new SuperCallBack<List<String>>() {...}; a
        // subclass without one fails the ParameterizedType cast.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // A body that TextUtil.isValidate rejects yields null and leaves the cached copy
        // untouched.
        if(TextUtil.isValidate(json)){
            try{
                // A parse failure is rethrown, so it is reported through onError. Only a body
                // that parses replaces the cached copy under outUrl.
                T t = new Gson().fromJson(json, type);
                if (isSave){
                    SharePreferencesUtil.putString(App.getContext(),outUrl,json);
                }
                return t;
            }catch (Exception e){
                LogUtils.e("<--------json数据解析错误--------->");
                e.printStackTrace();
                throw e;
            }
        }else{
            return null;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e("Call:"+ call +"---------Exception:"+e);
        LogUtils.e("请求网络Error");
        if (isSave) {
            if (isGetSaving) {
                // The key is the same outUrl used when saving, so only a request with an identical
                // outUrl finds this entry; a missing entry comes back as null.
                String json = SharePreferencesUtil.getString(App.getContext(), outUrl, null);
                Type genType = getClass().getGenericSuperclass();
                Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                if (TextUtil.isValidate(json)) {
                    try {
                        T t = new Gson().fromJson(json, type);
                        if (t == null) {
                            LogUtils.e("本地没有保存数据,获取数据失败");
                        } else {
                            LogUtils.e("获取本地数据成功");
                        }
                        // Gson may still produce null here, so onFinish can receive null even on
                        // the cached path.
                        onFinish(t,false);
                    } catch (Exception e1) {
                        LogUtils.e("<--------本地json数据解析错误--------->");
                        onFinish(null,false);
                        e1.printStackTrace();
                    }
                } else {
                    onFinish(null,false);
                    LogUtils.e("本地没有保存数据,获取数据失败");
                }
            } else {
                // When saving is on but isGetSaving is false, the cache is skipped.
                LogUtils.e("测试中...不允许获取本地保存的数据");
                onFinish(null,false);
            }
        } else {
            LogUtils.e("没有设置本地保存数据,获取不到数据");
            onFinish(null, false);
        }
    }

    @Override
    public void onResponse(T response, int id) {
        onFinish(response,true);
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }


    public void setGetSaving(boolean getSaving) {
        isGetSaving = getSaving;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}
