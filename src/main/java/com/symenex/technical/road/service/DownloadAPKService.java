package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.symenex.technical.core.net.BasicHttp;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，进度广播给DownloadApkDialog，下载完成后打开安装界面
 */
public class DownloadAPKService extends Service {

    public static final String DOWNLOAD_APK_PROGRESS_ACTION = "DOWNLOAD_APK_PROGRESS_ACTION";
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    /**
     * Set by onDestroy (cancel, logout, exit); the download loop stops at the next block.
     */
    private volatile boolean isCancel = false;
    private Thread downloadThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One download at a time; a second start while running is ignored.
        if (intent != null && (downloadThread == null || !downloadThread.isAlive())) {
            final String appPath = intent.getStringExtra("appPath");
            final String version = intent.getStringExtra("version");
            isCancel = false;
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(appPath, version);
                }
            });
            downloadThread.start();
        }
        return START_NOT_STICKY;
    }

    public void download(String appPath, String version) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File apkFile = new File(dir, "technical_" + (TextUtils.isEmpty(version) ? "new" : version) + ".apk");
        HttpURLConnection connection = null;
        try {
            URL url = new URL(BasicHttp.url(appPath));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            long count = 0;
            int lastProgress = -1;
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            try {
                while (!isCancel && (len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    count += len;
                    if (total > 0) {
                        int progress = (int) (count * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            sendProgress(STATE_DOWNLOADING, progress);
                        }
                    }
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }
            if (isCancel) {
                apkFile.delete();
                return;
            }
            sendProgress(STATE_SUCCESS, 100);
            install(apkFile);
        } catch (Exception e) {
            LogUtils.e("[download-apk-error]" + e.toString());
            apkFile.delete();
            sendProgress(STATE_FAIL, 0);
            TipUtils.showTip("安装包下载失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            stopSelf();
        }
    }

    /**
     * 广播下载进度
     */
    public void sendProgress(int state, int progress) {
        Intent intent = new Intent(DOWNLOAD_APK_PROGRESS_ACTION);
        intent.putExtra("state", state);
        intent.putExtra("progress", progress);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 打开安装界面
     */
    public void install(File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 the installer takes a content link that it is allowed to read.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile) : Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            // The file stays in place; the user can install it by hand.
            LogUtils.e("[install-apk-error]" + e.toString());
            TipUtils.showTip("无法打开安装界面");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isCancel = true;
    }
}
