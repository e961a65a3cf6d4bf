package com.symenex.technical.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.symenex.technical.core.db.SPHelper;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、时间、设备号等工具
 */
public class StringUtils {

    /**
     * 当前时间戳(ms)，加上心跳记录的服务器时间差checkTime
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() + SPHelper.getLong("symenex_user", "checkTime");
    }

    /**
     * MD5，32位小写十六进制
     */
    public static String string2MD5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                int v = b & 0xff;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("string2MD5-->" + e.getMessage());
            return "";
        }
    }

    /**
     * 设备号：取不到IMEI时用ANDROID_ID，都取不到为""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            LogUtils.d("getIMEI-->" + e.getMessage());
        }
        if (TextUtils.isEmpty(imei)) {
            try {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                LogUtils.d("getIMEI-->" + e.getMessage());
            }
        }
        return imei == null ? "" : imei;
    }

    /**
     * SIM卡是否可用
     */
    public static boolean isSIMReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNoEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null转为""
     */
    public static String stringNoNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 转为float，空或格式不对为0
     */
    public static float stringToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 金额文字，保留两位小数
     */
    public static String stringToFloatStr(String str) {
        return String.format(Locale.US, "%.2f", stringToFloat(str));
    }

    /**
     * 转为double，空或格式不对为0
     */
    public static double stringToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 里程文字，保留两位小数
     */
    public static String stringToDoubleStr(String str) {
        return String.format(Locale.US, "%.2f", stringToDouble(str));
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 完整日期时间，如 2018-05-02 14:03:09
     */
    public static String getDateFromMileSecond(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /**
     * 水印日期，如 2018-05-02 14:03
     */
    public static String getDateFromMileSecond2(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /**
     * 几号，与getCurrentDay格式相同
     */
    public static String getDayFromMileSecond(long ms) {
        return format("d", ms);
    }

    /**
     * 时分，如 08:30
     */
    public static String getHourSecond(long ms) {
        return format("HH:mm", ms);
    }

    /**
     * 日期，如 2018-05-02
     */
    public static String getDate(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /**
     * 年月日，如 2018-05-02
     */
    public static String getYearMonthDay(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    public static String getCurrentYear() {
        return format("yyyy", getCurrentTimeStamp());
    }

    public static String getCurrentMonth() {
        return format("M", getCurrentTimeStamp());
    }

    public static String getCurrentDay() {
        return format("d", getCurrentTimeStamp());
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm", getCurrentTimeStamp());
    }

    /**
     * 某月的天数，month为1-12
     */
    public static int getMonthAllDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月1号是星期几，1为星期日
     */
    public static String getFirstMonthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 某天0点的时间戳(ms)，month为1-12
     */
    public static long getDayTimestamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 倒计时文字，如 05:09，超过一小时为 1:05:09
     */
    public static String getTimeFromSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 文字中的电话号码（手机和座机）
     */
    public static List<String> getPhoneNumbers(String text) {
        List<String> list = new ArrayList<>();
        if (isEmpty(text)) {
            return list;
        }
        Pattern pattern = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4})(?!\\d)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            if (!list.contains(matcher.group())) {
                list.add(matcher.group());
            }
        }
        return list;
    }

    /**
     * 按时间生成的图片名（不含扩展名）
     */
    public static String getImageNameFromDate() {
        return format("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    /**
     * 生成报销单号：时间加4位随机数
     */
    public static String initOrder() {
        int random = new Random().nextInt(10000);
        return format("yyyyMMddHHmmss", getCurrentTimeStamp()) + String.format(Locale.US, "%04d", random);
    }
}
