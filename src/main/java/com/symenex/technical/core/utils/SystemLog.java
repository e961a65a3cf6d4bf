package com.symenex.technical.core.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取本应用的系统日志(logcat)
 */
public class SystemLog {

    /** 最多读取的行数 */
    private static final int MAX_LINES = 500;

    /**
     * logcat的最近日志，读取失败为""
     */
    public static String extractLogToString() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "-t", String.valueOf(MAX_LINES)});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            LogUtils.e("extractLogToString-->" + e.getMessage());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
                LogUtils.e("extractLogToString-->" + e.getMessage());
            }
        }
        return sb.toString();
    }
}
