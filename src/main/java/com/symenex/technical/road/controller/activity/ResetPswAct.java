package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.symenex.technical.road.controller.dialog.ResetPswSuccessDialog;
import com.symenex.technical.road.model.verify.PswVerify;
import com.symenex.technical.road.model.verify.VerifyResult;
import com.symenex.technical.road.net.ResetPswAPI;

import org.json.JSONArray;

/**
 * function : 重置密码
 * Gets the phone and the checked SMS code from ForgivePswAct; on success the success dialog
 * shows and the user is back on the login screen.
 */
public class ResetPswAct extends BasicAct implements ResetPswAPI.ResetPswListener {

    @BindView(R.id.act_reset_psw_edit_new)
    EditText edit_psw;
    @BindView(R.id.act_reset_psw_edit_new_again)
    EditText edit_psw_again;
    @BindView(R.id.act_reset_psw_btn_next)
    Button btn_next;

    private ProgressDialog progressDialog;
    private String phone = "";
    private String verificationCode = "";

    public ResetPswAct() {
        super(R.layout.act_reset_psw, R.string.title_activity_reset_psw);
    }

    public static void startActivity(Context context, String phone, String verificationCode) {
        Intent intent = new Intent(context, ResetPswAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verificationCode", verificationCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        progressDialog = UIUtils.getProgressDialog(this);
        phone = getIntent().getStringExtra("phone");
        verificationCode = getIntent().getStringExtra("verificationCode");
    }

    @OnClick(R.id.act_reset_psw_btn_next)
    public void next() {
        String psw = edit_psw.getText().toString().trim();
        String pswAgain = edit_psw_again.getText().toString().trim();
        VerifyResult verifyResult = PswVerify.verify(psw);
        if (!verifyResult.isResult()) {
            TipUtils.showTip(verifyResult.getErrorMsg());
            return;
        }
        // 两次输入的密码必须一致
        if (!psw.equals(pswAgain)) {
            TipUtils.showTip(ResUtils.getString(R.string.act_reset_psw_tip_not_same));
            return;
        }
        if (!NetworkUtils.isNetworkConnect(this)) {
            TipUtils.showTip(ResUtils.getString(R.string.act_login_tip_unconnect_network));
            return;
        }
        progressDialog.show();
        btn_next.setEnabled(false);
        new ResetPswAPI(this, phone, verificationCode, psw);
    }

    @Override
    public void resetPswSuccess(JSONArray data) {
        UIUtils.closeProgressDialog(this, progressDialog);
        ResetPswSuccessDialog.startActivity(this);
        finish();
    }

    @Override
    public void resetPswError(long code, String msg) {
        UIUtils.closeProgressDialog(this, progressDialog);
        btn_next.setEnabled(true);
        TipUtils.showTip(msg);
    }
}
