/*
 * Shows a confirmation screen for submitting a feedback form and reports the user's choice back to
 * the launching activity as its activity result. Confirm returns RESULT_OK and cancel returns
 * RESULT_CANCELED, each with an empty Intent, and the screen stays registered with
 * ActivityCollector from onCreate until onDestroy.
 */
package com.symenex.technical.road.controller.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.road.utils.ActivityCollector;

/**
 * 提交反馈单确认
 */
public class ConfirmFeedbackDialog extends Activity {

    /**
     * 启动页面
     */
    public static void startActivity(Activity act, int requestCode) {
        // The caller must match this requestCode in its onActivityResult to read which button was
        // pressed.
        act.startActivityForResult(new Intent(act, ConfirmFeedbackDialog.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.dialog_confirm_feedback);
        ButterKnife.bind(this);
    }

    /**
     * 确认
     */
    @OnClick(R.id.dialog_confirm_feedback_btn_confirm)
    public void confirm() {
        this.setResult(Activity.RESULT_OK,new Intent());
        finish();
    }

    /**
     * 取消
     */
    @OnClick(R.id.dialog_confirm_feedback_btn_cancel)
    public void cancel() {
        this.setResult(Activity.RESULT_CANCELED,new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate and runs before super.onDestroy.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
