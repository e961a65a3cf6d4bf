/*
 * Sends log messages to a separate log host and keeps a local file copy when a send fails. One
 * path builds the params from tag, class name, message, isBug and level, and appends cached device
 * details to the message. The other path takes a ready param map and a file path, and is used to
 * resend a saved log. A successful resend deletes that file, while a failed first send writes all
 * params as JSON to a new log file. Device info lives in a static map shared by all instances.
 */
package com.symenex.technical.road.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogAPI extends SymenexAPI {

    /**
     * Uses only underscores and a hyphen as separators, keeping colons and slashes out of the log
     * file names.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy_M_d-HH_mm_ss");
    /**
     * Static, so it is filled on first use and reused by every later LogAPI instance.
     */
    private static Map<String, String> infos;
    /**
     * Stays null for logs built from a message; only the map constructor sets it, and
     * requestSuccess and requestError branch on it.
     */
    String filePath = null;

    /**
     * 上传日志接口
     *
     * @param tag 日志等级 v,e,d
     * @param className 类名
     * @param msg 日志消息
     */
    public LogAPI(String tag, String className, String msg, int isBug) {
        this(tag, className, msg, isBug, 1);
    }

    /**
     * 上传日志接口
     *
     * @param tag 日志等级 v,e,d
     * @param className 类名
     * @param msg 日志消息
     * @param level 日志级别
     */
    public LogAPI(String tag, String className, String msg, int isBug, int level) {
        // Cleared so the request carries only the keys added below.
        params.clear();
        addParams("pid", "YOUR_LOG_APP_ID");
        addParams("tag", tag);
        addParams("className", className);
        addParams("isBug", isBug);
        addParams("level", level); //根据日志重要性程度向上提升或逐级下降
        collectDeviceInfo(App.context);
        // Each entry is appended on its own line as key:value. For example, a versionCode of 12
        // adds the line "versionCode:12" after the message.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            msg = msg + "\n" + key + ":" + val;
        }
        addParams("msg", msg);
        LogUtils.d(msg);
        new SymenexHttp(this).request();
    }

    /**
     * 上传日志接口
     *
     * @param params 接口参数
     * @param filePath 文件路径
     */
    public LogAPI(Map<String, Object> params, String filePath) {
        this.params.clear();
        // The caller's map replaces the params wholesale, then pid is added so it is present even
        // if the map lacks it.
        this.params.putAll(params);
        this.filePath = filePath;
        addParams("pid", "YOUR_LOG_APP_ID");
        new SymenexHttp(this).request();
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://log.fleet-app.example/log/send";
    }

    /**
     * 请求成功回调
     *
     * @param response 返回数据
     */
    @Override
    public void requestSuccess(JSONObject response) {
        // Only a resent file log has a path, and its file is removed once the server accepts it so
        // it is not sent again.
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void requestError(long errorNo, String errorMsg) {
        // A log that failed to send is kept as a file for LogUplodService to send again.
        if (StringUtils.isEmpty(filePath)) {
            saveLogFile(new JSONObject(params).toString());
        }
    }

    public void collectDeviceInfo(Context ctx) {
        // Device info is collected only while the map is missing or empty, so a pass that left it
        // empty is retried on the next log.
        if (infos == null || infos.size() == 0) {
            infos = new HashMap<String, String>();
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null"
                            : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    infos.put("versionName", versionName);
                    infos.put("versionCode", versionCode);

                    //log 中增加用户账号
                    String user = SPHelper.getString("symenex_user", "phone");
                    infos.put("user", user);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e("an error occured when collect package info");
            }

            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // Every field declared on android.os.Build is read statically and stored by
                    // name. A read that throws, including on a null value, is logged and skipped.
                    infos.put(field.getName(), field.get(null).toString());
                    LogUtils.e(field.getName() + " : " + field.get(null));
                } catch (Exception e) {
                    LogUtils.e("an error occured when collect crash info");
                }
            }
        }
    }

    private String saveLogFile(String msg) {
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            String fileName = App.context.getPackageName() + "-" + time + "-" + timestamp + ".log";
            // Without mounted external storage, no file is written and only the bare name is
            // returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = com.symenex.technical.core.app.Build.LOG_PATH;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Path and name are joined with no separator added, so LOG_PATH must end with one
                // for the file to land inside that directory.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(msg.getBytes());
                } finally {
                    fos.close();
                }
                return path + fileName;
            }
            return fileName;
        } catch (Exception e) {
            LogUtils.e("an error occured while writing file...");
        }
        return null;
    }

}
