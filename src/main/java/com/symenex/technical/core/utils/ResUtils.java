package com.symenex.technical.core.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.symenex.technical.core.app.App;

/**
 * 读取资源
 */
public class ResUtils {

    public static String getString(@StringRes int id) {
        return App.getContext().getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return App.getContext().getString(id, formatArgs);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(App.getContext(), id);
    }
}
