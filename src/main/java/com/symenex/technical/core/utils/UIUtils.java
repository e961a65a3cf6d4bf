package com.symenex.technical.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.symenex.technical.core.app.App;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 界面相关工具
 */
public class UIUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 新建加载框，调用方自己show
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 关闭加载框，Activity已销毁时不再关闭
     */
    public static void closeProgressDialog(Activity activity, ProgressDialog progressDialog) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            LogUtils.e("closeProgressDialog-->" + e.getMessage());
        }
    }

    public static int dp2Px(double dp) {
        float density = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /**
     * 版本名，如"1.2.3"
     */
    public static String getVersion() {
        try {
            Context context = App.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.e("getVersion-->" + e.getMessage());
            return "";
        }
    }

    /**
     * 华为EMUI版本，如"EmotionUI_4.1"，取不到为""
     */
    public static String getEMUI() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.build.version.emui", "");
        } catch (Exception e) {
            LogUtils.e("getEMUI-->" + e.getMessage());
            return "";
        }
    }

    /**
     * 服务是否在运行，参数为服务的完整类名
     */
    public static boolean isServiceWorked(String serviceName) {
        ActivityManager manager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 系统屏幕亮度 0-255
     */
    public static int getScreenBrightness() {
        try {
            return Settings.System.getInt(App.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            LogUtils.e("getScreenBrightness-->" + e.getMessage());
            return 125;
        }
    }

    /**
     * 保存系统屏幕亮度 0-255，没有修改系统设置权限时只记录日志
     */
    public static void saveScreenBrightness(int brightness) {
        try {
            Settings.System.putInt(App.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            LogUtils.e("saveScreenBrightness-->" + e.getMessage());
        }
    }

    /**
     * 主线程延时执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
