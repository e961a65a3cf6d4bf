/*
 * Runs the first step of password recovery: the user enters a phone number, requests a
 * verification code, then submits phone and code for checking before moving on to ResetPswAct.
 * Requesting a code validates the number with PhoneVerify, checks connectivity, sends AuthCodeAPI
 * and starts a Timer. The timer's ticks are posted to a Handler that counts the button label down
 * from 30 on the main thread. The next button becomes usable only once a code request has created
 * the timer and the code field is non-empty. The check result comes back through
 * checkPswCodeSuccess or checkPswCodeError, and both close the progress dialog that next shows.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.model.verify.PhoneVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.net.AuthCodeAPI;
import com.symenex.technical.road.net.CheckPswCodeAPI;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * function : 忘记密码
 */
public class ForgivePswAct extends BasicAct implements AuthCodeAPI.AuthCodeAPIListener, CheckPswCodeAPI.CheckPswCodeListener {

    /**
     * Message code the timer task posts each second; handleMessage ignores any other code.
     */
    private static final int GET_VERIFICATION_COUNT_DOWN = 1001;

    @BindView(R.id.act_forgive_psw_edit_phone)
    EditText edit_phone;
    @BindView(R.id.act_forgive_psw_edit_code)
    EditText edit_code;
    @BindView(R.id.act_forgive_psw_btn_get_verification)
    Button btn_get_verification;
    @BindView(R.id.act_forgive_psw_btn_next)
    Button btn_next;

    private ProgressDialog progressDialog;

    private String phone = "";
    /**
     * Seconds left on the resend countdown; it is reset to 30 after it runs out, so the next
     * request starts from the full value.
     */
    private int time = 30;
    /**
     * Set only when a code request passes validation and the network check; the code watcher
     * treats a non-null timer as proof that a code was requested.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Timer ticks run on a background thread, so they arrive here as messages and the button is
     * changed on the thread that created this Handler, which is the main thread while the activity
     * is constructed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_VERIFICATION_COUNT_DOWN) {
                // Starting at 30, ticks one to thirty show 29 down to 0; the thirty-first tick
                // finds 0, restores the label, re-enables the button and stops both timer and
                // task.
                if (time > 0) {
                    time--;
                    btn_get_verification.setText(ResUtils.getString(R.string.act_forgive_psw_get_verification_count_down, time));
                } else {
                    time = 30;
                    timer.cancel();
                    timerTask.cancel();
                    btn_get_verification.setText(ResUtils.getString(R.string.act_forgive_psw_get_verification));
                    btn_get_verification.setEnabled(true);
                }
            }
        }
    };

    public ForgivePswAct() {
        super(R.layout.act_forgive_psw, R.string.title_activity_forgive_psw);
    }

    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, ForgivePswAct.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        progressDialog = UIUtils.getProgressDialog(this);
        // A phone passed by startActivity prefills the field; both null and empty skip this.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            edit_phone.setText(phone);
            // The text watcher is added below, after setText, so it does not see the prefill and
            // the button has to be enabled here directly.
            btn_get_verification.setBackgroundResource(R.drawable.btn_normal_1);
            btn_get_verification.setTextColor(ResUtils.getColor(R.color.white_text));
            btn_get_verification.setEnabled(true);
        }

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the code request button whenever the phone field has any text; the
                // number's format is checked only on click.
                if (edit_phone.getText().length() != 0) {
                    btn_get_verification.setBackgroundResource(R.drawable.btn_normal_1);
                    btn_get_verification.setTextColor(ResUtils.getColor(R.color.white_text));
                    btn_get_verification.setEnabled(true);
                } else {
                    btn_get_verification.setBackgroundResource(R.drawable.btn_normal_3);
                    btn_get_verification.setTextColor(ResUtils.getColor(R.color.light_green_text));
                    btn_get_verification.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays disabled until a code has been requested, even if the user types a
                // code first.
                if (edit_code.getText().length() != 0 && timer != null) {
                    btn_next.setBackgroundResource(R.drawable.btn_normal_1);
                    btn_next.setTextColor(ResUtils.getColor(R.color.white_text));
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setBackgroundResource(R.drawable.btn_normal_3);
                    btn_next.setTextColor(ResUtils.getColor(R.color.light_green_text));
                    btn_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.act_forgive_psw_btn_get_verification)
    public void getVerification() {
        VerifyResult verifyResult = PhoneVerify.verify(edit_phone.getText().toString().trim());
        if (verifyResult.isResult()) {
            // Disabled at once so the countdown cannot be started twice; the label shows the
            // current time, which is 30 on a fresh start.
            btn_get_verification.setEnabled(false);
            btn_get_verification.setText(ResUtils.getString(R.string.act_forgive_psw_get_verification_count_down, time));
            // Drops any task left from an earlier request before a new one is created.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // Without a connection the button is restored and nothing is sent, so no new timer is
            // created.
            if (!NetworkUtils.isNetworkConnect(this)) {
                TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_unconnect_network));
                btn_get_verification.setText(ResUtils.getString(R.string.act_forgive_psw_get_verification));
                btn_get_verification.setEnabled(true);
                return;
            }

            // The activity passes itself as listener, so the outcome arrives through authSuccess
            // or authError; the countdown starts regardless of that outcome.
            new AuthCodeAPI(this, edit_phone.getText().toString().trim());
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = GET_VERIFICATION_COUNT_DOWN;
                    handler.sendMessage(message);
                }
            };
            timer = new Timer();
            // First tick after one second, then one every second.
            timer.schedule(timerTask, 1000, 1000);
        } else {
            // For an invalid number the validator's message is shown and the button stays enabled.
            TipUtils.showTip(verifyResult.getErrorMsg());
        }
    }

    @OnClick(R.id.act_forgive_psw_btn_next)
    public void next() {
        String phone = edit_phone.getText().toString().trim();
        String verification = edit_code.getText().toString().trim();
        // The dialog stays up until one of the check callbacks closes it.
        progressDialog.show();
        new CheckPswCodeAPI(this, phone, verification);
    }

    @Override
    public void authSuccess(JSONArray resultJsonArray) {
        TipUtils.showTip(ResUtils.getString(R.string.act_forgive_pwd_get_code));
    }

    @Override
    public void authError(long errorCode, String errorMsg) {
        TipUtils.showTip(errorMsg);
    }

    @Override
    public void checkPswCodeSuccess(JSONArray resultJsonArray) {
        // Phone and code are read again from the fields and handed to the reset screen, then this
        // screen finishes.
        ResetPswAct.startActivity(this, edit_phone.getText().toString().trim(), edit_code.getText().toString().trim());
        finish();
        UIUtils.closeProgressDialog(this, progressDialog);
    }

    @Override
    public void checkPswCodeError(long errorCode, String errorMsg) {
        TipUtils.showTip(errorMsg);
        UIUtils.closeProgressDialog(this, progressDialog);
    }
}
