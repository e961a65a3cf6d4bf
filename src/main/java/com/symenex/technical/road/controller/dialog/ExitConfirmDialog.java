/*
 * Asks the user to confirm quitting the app. On confirm it stops five background services and then
 * asks ActivityCollector to finish every recorded activity, while cancel closes only this screen.
 * The dialog adds itself to ActivityCollector in onCreate and removes itself in onDestroy.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.DownloadAPKService;
import com.symenex.technical.road.service.HeartBeatService;
import com.symenex.technical.road.service.SendPhotoService;
import com.symenex.technical.road.service.StatusRecordService;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 退出确认
 */
public class  ExitConfirmDialog extends Activity {

    /**
     * 启动页面
     */
    public static void startActivity(Context context) {
        // Started without a result because the choice is acted on inside this dialog, not by the
        // caller.
        context.startActivity(new Intent(context, ExitConfirmDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.dialog_exit_confirm);
        ButterKnife.bind(this);
    }

    /**
     * 确认
     */
    @OnClick(R.id.dialog_exit_btn_confirm)
    public void confirm() {
        //停止服务
        stopService(new Intent(this, HeartBeatService.class));
        // LogoutDialog.closeService stops the same five services; keep both lists in step when a
        // service is added or removed.
        stopService(new Intent(this, StatusRecordService.class));
        stopService(new Intent(this, SendPhotoService.class));
        stopService(new Intent(this, DownloadAPKService.class));
        stopService(new Intent(this, AutoImageSendService.class));
        //退出程序
        ActivityCollector.finishAll();
    }

    /**
     * 取消
     */
    @OnClick(R.id.dialog_exit_btn_cancel)
    public void cancel() {
        // Only this dialog closes; onDestroy removes it from ActivityCollector.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate and runs before super.onDestroy.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
