package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 版本更新提示
 */
public class UpdateApkDialog extends Activity {

    @BindView(R.id.dialog_update_apk_tv_tip_detail)
    TextView update_tv;
    @BindView(R.id.dialog_update_apk_btn_download)
    Button btn_download;

    private String appPath;
    private String version;

    /**
     * 启动页面
     *
     * @param desc    更新说明
     * @param appPath 安装包地址
     * @param version 新版本号
     */
    public static void startActivity(Context context, String desc, String appPath, String version) {
        Intent intent = new Intent(context, UpdateApkDialog.class);
        intent.putExtra("desc", desc);
        intent.putExtra("appPath", appPath);
        intent.putExtra("version", version);
        // AboutUsFrg may pass a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_apk);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        appPath = getIntent().getStringExtra("appPath");
        version = getIntent().getStringExtra("version");
        update_tv.setText(getIntent().getStringExtra("desc"));
    }

    /**
     * 下载：打开下载进度框
     */
    @OnClick(R.id.dialog_update_apk_btn_download)
    public void download() {
        if (TextUtils.isEmpty(appPath)) {
            TipUtils.showTip("下载地址有误");
            return;
        }
        btn_download.setEnabled(false);
        // The progress dialog starts DownloadAPKService once it listens for progress.
        DownloadApkDialog.startActivity(this, appPath, version);
        finish();
    }

    /**
     * 取消
     */
    @OnClick(R.id.dialog_update_apk_btn_cancel)
    public void cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
