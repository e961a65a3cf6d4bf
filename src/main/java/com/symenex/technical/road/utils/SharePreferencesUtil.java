package com.symenex.technical.road.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络回复缓存: SuperCallBack keeps the last reply of each url here (key = full url).
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "symenex_cache";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }
}
