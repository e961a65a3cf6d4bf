package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ImageFileUtils;

/**
 * 派车单已不存在（服务端返回505，actId 27）
 */
public class DispatchCarNumberNoExistDialog extends Activity {

    private String uuid;

    /**
     * 启动页面
     *
     * @param uuid 任务uuid
     */
    public static void startActivity(Context context, String uuid) {
        Intent intent = new Intent(context, DispatchCarNumberNoExistDialog.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dispatch_car_number_no_exist);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        setFinishOnTouchOutside(false);
        uuid = getIntent().getStringExtra("uuid");
    }

    /**
     * 确认：清理本地任务，回到首页
     */
    @OnClick(R.id.dialog_dispatch_car_number_no_exist_btn)
    public void confirm() {
        if (uuid != null) {
            // Images still waiting for upload keep the task as RETURN_TASK; otherwise it is deleted.
            ImageFileUtils.checkCancelTask(this, SPHelper.getString("symenex_user", "phone"), uuid);
        }
        UpdateStatusReceiver.send(this);
        finish();
        ActivityCollector.goBackHomeAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
