package com.symenex.technical.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.symenex.technical.core.app.App;

/**
 * 提示：在主线程用应用context显示Toast，任何线程都可调用
 */
public class TipUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showTip(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
