package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symenex.technical.core.app.Build;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.net.LogAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LogUplodService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// uploadLog runs directly in onStartCommand, so it runs on the main thread.
		uploadLog();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 将日志文件上传后台服务器
	 */
	public void uploadLog() {
		// Each non-empty file in Build.LOG_PATH is parsed as one JSON object and passed to LogAPI
		// with its path, and empty files are deleted. Nothing happens unless external storage is
		// mounted. A file that cannot be read or parsed is logged and skipped.
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(Build.LOG_PATH);
				if (file.exists() && file.isDirectory()) {
					File[] files = file.listFiles();
					// listFiles returns null when the directory cannot be read.
					if (files == null || files.length <= 0) {
						return;
					}
					for (int i = 0; i < files.length; i++) {
						try {
						String logString = getFileString(files[i]);

						if (!StringUtils.isEmpty(logString)) {

							String logPath = files[i].getAbsolutePath();
							Map<String, Object> logInfoMap = new Gson().fromJson(logString, new TypeToken<HashMap<String, Object>>(){}.getType());
							new LogAPI(logInfoMap, logPath);
						} else {
							if (files[i] != null && files[i].exists()) { // 删除文件为空的文件。
								files[i].delete();
							}
						}
						} catch (Exception e) {
							LogUtils.e("Failed to upload log file " + files[i] + ": " + e);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 读取文件并转换成字符串
	 */
	private String getFileString(File file) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Returns an empty string for a null, missing or non-regular file, and the caller then
		// handles it as empty.
		if (file != null && file.exists() && file.isFile()) {
			InputStream ins = new FileInputStream(file);
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = ins.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				sb.append(bos.toString());
			} finally {
				ins.close();
			}
		}
		return sb.toString();
	}
}
