/*
 * Shows a tip message in a one-button dialog; the text comes from the "tip" intent extra and is
 * displayed in tv_tip. One launcher takes the text from the caller. The other uses a string
 * resource and also broadcasts a "refreshCurrentTask" status update and asks ActivityCollector to
 * go back to the reason screen. Confirm just closes the dialog, and ActivityCollector tracks it
 * from onCreate until onDestroy.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 代客反馈提示
 */
public class FeedbackByClientDialog extends Activity {

    @BindView(R.id.dialog_feedback_by_client_tv_title)
    TextView tv_tip;

    private String tip;

    /**
     * 启动页面
     */
    public static void startActivity(Context context, String tip) {
        Intent intent = new Intent(context, FeedbackByClientDialog.class);
        intent.putExtra("tip", tip);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackByClientDialog.class);
        // The broadcast and the jump to the reason screen run right after the launch is requested,
        // not when the user confirms the dialog.
        intent.putExtra("tip", ResUtils.getString(R.string.dialog_feedback_by_client_tip));
        context.startActivity(intent);
        //刷新当前任务
        UpdateStatusReceiver.send(App.getContext(), "refreshCurrentTask");
        //跳到取消原因界面
        ActivityCollector.goBackReasonAct();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_by_client);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        // A missing extra yields null, and setText(null) shows empty text rather than failing.
        tip = getIntent().getStringExtra("tip");
        tv_tip.setText(tip);
    }

    /**
     * 确认
     */
    @OnClick(R.id.dialog_feedback_by_client_btn_confirm)
    public void confirm() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
