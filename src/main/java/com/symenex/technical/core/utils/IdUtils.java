package com.symenex.technical.core.utils;

import android.view.View;

/**
 * 动态添加的控件id
 */
public class IdUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
