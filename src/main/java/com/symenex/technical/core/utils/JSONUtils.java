/*
 * Wraps org.json lookups so callers get a fallback instead of a checked exception. Each getter
 * tests has(key), reads the typed value, and on a missing key or JSONException logs through
 * LogUtils and returns "", 0, false, null or an empty JSONArray. toJSONObject likewise yields null
 * for empty or malformed text. Each getter needs a non-null JSONObject, since has is called on it
 * directly.
 */
package com.symenex.technical.core.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * @param str
     *            json字符串
     * @return
     */
    public static JSONObject toJSONObject(String str) {
        try {
            // Empty or null text returns null without parsing, so callers must null-check the
            // result in every case.
            if (!TextUtils.isEmpty(str)) {
                return new JSONObject(str);
            }
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + str + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param type
     *            对象的名称
     * @return 返回String值
     */
    public static String getString(JSONObject jsonObj, String type) {
        try {
            // Non-string values are converted by org.json, so a stored number 5 comes back as "5".
            if (jsonObj.has(type))
                return StringUtils.stringNoNull(jsonObj.getString(type));
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + type + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param type
     *            对象的名称
     * @return 返回Long值
     */
    public static long getLong(JSONObject jsonObj, String type) {
        try {
            // Numeric strings such as "42" are converted to numbers; text like "abc" throws and
            // falls through to 0.
            if (jsonObj.has(type))
                return jsonObj.getLong(type);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + type + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        // This 0 cannot be told apart from a stored zero; callers that care must check has
        // themselves.
        return 0;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param type
     *            对象的名称
     * @return 返回boolean值
     */
    public static boolean getBoolean(JSONObject jsonObj, String type) {
        try {
            // Booleans and the strings "true" or "false" are accepted; any other value throws, so
            // false is returned.
            if (jsonObj.has(type))
                return jsonObj.getBoolean(type);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + type + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param type
     *            对象的名称
     * @return 返回int值
     */
    public static int getInt(JSONObject jsonObj, String type) {
        try {
            // A stored double such as 3.9 is cut to 3 rather than rejected.
            if (jsonObj.has(type))
                return jsonObj.getInt(type);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + type + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param type
     *            对象的名称
     * @return 返回 double值
     */
    public static double getDouble(JSONObject jsonObj, String type) {
        try {
            if (jsonObj.has(type))
                return jsonObj.getDouble(type);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + type + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param name
     *            对象的名称
     * @return 返回JSONObject对象
     */
    public static JSONObject getJSONObject(JSONObject jsonObj, String name) {
        try {
            // Null is returned both when the key is absent and when its value is not an object.
            if (jsonObj.has(name))
                return jsonObj.getJSONObject(name);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + name + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonObj
     *            JSONObject对象
     * @param name
     *            对象的名称
     * @return 返回JSONArray对象
     */
    public static JSONArray getJSONArray(JSONObject jsonObj, String name) {
        try {
            if (jsonObj.has(name))
                return jsonObj.getJSONArray(name);
        } catch (JSONException e) {
            LogUtils.d("JSONUtils." + name + ".e-->" + e.getMessage());
            e.printStackTrace();
        }
        // Unlike getJSONObject, an absent or non-array value gives an empty array, so callers can
        // iterate without a null check.
        return new JSONArray();
    }
}
