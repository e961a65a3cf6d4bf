package com.symenex.technical.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 设备和系统信息，用于使用反馈
 */
public class DeviceInfo {

    /**
     * @param allBuildFields true时附加android.os.Build的全部字段
     */
    public static String getAllDeviceInfo(Context context, boolean allBuildFields) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("versionName: ").append(pi.versionName).append("\n");
            sb.append("versionCode: ").append(pi.versionCode).append("\n");
        } catch (Exception e) {
            LogUtils.e("getAllDeviceInfo-->" + e.getMessage());
        }
        sb.append("brand: ").append(android.os.Build.BRAND).append("\n");
        sb.append("manufacturer: ").append(android.os.Build.MANUFACTURER).append("\n");
        sb.append("model: ").append(android.os.Build.MODEL).append("\n");
        sb.append("android: ").append(android.os.Build.VERSION.RELEASE)
                .append(" (SDK ").append(android.os.Build.VERSION.SDK_INT).append(")\n");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sb.append("screen: ").append(dm.widthPixels).append("x").append(dm.heightPixels)
                .append(" density ").append(dm.density).append("\n");
        sb.append("network: ").append(NetworkUtils.isWIFIConnected(context) ? "WIFI"
                : NetworkUtils.isMobileConnected(context) ? "MOBILE" : "NONE").append("\n");
        if (allBuildFields) {
            for (Field field : android.os.Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    sb.append(field.getName()).append(": ").append(field.get(null)).append("\n");
                } catch (Exception e) {
                    LogUtils.e("getAllDeviceInfo-->" + e.getMessage());
                }
            }
        }
        return sb.toString();
    }
}
