package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.service.DownloadAPKService;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 安装包下载进度：启动DownloadAPKService，进度由其广播过来
 */
public class DownloadApkDialog extends Activity {

    @BindView(R.id.dialog_download_apk_tv)
    TextView tv_title;
    @BindView(R.id.dialog_download_apk_progress)
    ProgressBar progressBar;
    @BindView(R.id.dialog_download_apk_tv_update)
    TextView tv_download;

    private BroadcastReceiver progressReceiver;

    /**
     * 启动页面并开始下载
     *
     * @param appPath 安装包地址
     * @param version 正在下载的版本
     */
    public static void startActivity(Context context, String appPath, String version) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("appPath", appPath);
        intent.putExtra("version", version);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_apk);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        setFinishOnTouchOutside(false);
        tv_title.setText(ResUtils.getString(R.string.dialog_download_apk_tv_title, getIntent().getStringExtra("version")));
        progressBar.setMax(100);
        showProgress(0);

        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra("state", DownloadAPKService.STATE_DOWNLOADING);
                if (state == DownloadAPKService.STATE_DOWNLOADING) {
                    showProgress(intent.getIntExtra("progress", 0));
                } else if (state == DownloadAPKService.STATE_SUCCESS) {
                    showProgress(100);
                    // The service offers the install screen itself.
                    finish();
                } else {
                    tv_download.setText(ResUtils.getString(R.string.dialog_download_apk_tv_fail));
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadAPKService.DOWNLOAD_APK_PROGRESS_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(progressReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(progressReceiver, filter);
        }

        // Started only now, so no progress broadcast is missed.
        Intent intent = new Intent(this, DownloadAPKService.class);
        intent.putExtra("appPath", getIntent().getStringExtra("appPath"));
        intent.putExtra("version", getIntent().getStringExtra("version"));
        startService(intent);
    }

    public void showProgress(int progress) {
        progressBar.setProgress(progress);
        tv_download.setText(ResUtils.getString(R.string.dialog_download_apk_tv_progress, progress));
    }

    /**
     * 取消下载
     */
    @OnClick(R.id.dialog_download_apk_btn_cancel)
    public void downloadCancel() {
        stopService(new Intent(this, DownloadAPKService.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(progressReceiver);
        ActivityCollector.removeActivity(this);
    }
}
