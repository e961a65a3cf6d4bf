package com.symenex.technical.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.symenex.technical.core.app.App;

/**
 * SharedPreferences读写，file为文件名（如"symenex_user"）
 */
public class SPHelper {

    private static SharedPreferences getSP(String file) {
        return App.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 没有该key时返回null
     */
    public static String getString(String file, String key) {
        return getSP(file).getString(key, null);
    }

    /**
     * 没有该key时返回false
     */
    public static boolean getBoolean(String file, String key) {
        return getSP(file).getBoolean(key, false);
    }

    /**
     * 没有该key时返回0
     */
    public static long getLong(String file, String key) {
        return getSP(file).getLong(key, 0L);
    }

    public static void save(String file, String key, String value) {
        getSP(file).edit().putString(key, value).apply();
    }

    public static void save(String file, String key, boolean value) {
        getSP(file).edit().putBoolean(key, value).apply();
    }

    public static void save(String file, String key, long value) {
        getSP(file).edit().putLong(key, value).apply();
    }

    public static void removeKey(String file, String key) {
        getSP(file).edit().remove(key).apply();
    }
}
