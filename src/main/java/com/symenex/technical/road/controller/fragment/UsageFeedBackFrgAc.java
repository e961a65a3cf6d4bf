/*
 * Collects a usage report (problem type, name, phone and description) and submits it through
 * UsageFeedbackAPI. Device information and log text are attached only while the consent check is
 * on. initView builds the consent sentence, whose two links open dialogs showing the exact device
 * information and log that would be sent, and fills name and phone from saved preferences. The
 * three type buttons act as one radio group that sets usageFeedbackType. After submitting, the
 * outcome arrives through the two listener callbacks and is shown as a short tip.
 */
package com.symenex.technical.road.controller.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.DeviceInfo;
import com.symenex.technical.core.utils.SystemLog;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.net.UsageFeedbackAPI;

import org.json.JSONArray;

/**
 * 提交使用反馈，同时附带系统信息和日志信息
 */
public class UsageFeedBackFrgAc extends BasicFrg implements UsageFeedbackAPI.UsageFeedbackAPIListener {

    /**
     * 闪退
     */
    private static final String USAGE_FEEDBACK_CRASH = "CRASH";

    /**
     * 功能缺陷
     */
    private static final String USAGE_FEEDBACK_FUNCTION = "FUNCTION";
    /**
     * 性能问题
     */
    private static final String USAGE_FEEDBACK_PERFORMANCE = "PERFORMANCE";

    /**
     * These three type images act as one radio group; the select methods below swap their images
     * so only one shows as selected.
     */
    @BindView(R.id.usage_feedback_image_check_crash)
    ImageView image_check_crash;

    @BindView(R.id.usage_feedback_image_check_function)
    ImageView image_check_function;

    @BindView(R.id.usage_feedback_image_check_performance)
    ImageView image_check_performance;

    @BindView(R.id.usage_feedback_image_check_send_info)
    ImageView image_check_send_info;

    @BindView(R.id.usage_feedback_info_deviceinfo_and_syslog)
    TextView info_device_and_log;

    @BindView(R.id.usage_feedback_edit_name)
    EditText edit_name;

    @BindView(R.id.usage_feedback_edit_phone)
    EditText edit_phone;

    @BindView(R.id.usage_feedback_edit_description)
    EditText edit_description;

    @BindView(R.id.usage_feedback_submit_btn)
    Button btn_commit;

    /**
     * Consent to attach device info and log; it starts on and flips with each tap on its check
     * image.
     */
    private boolean checkSendInfo = true;

    private String deviceInfo;
    /**
     * Captured once, when the fragment object is created, so both the dialog and the submission
     * carry the log as it was at that moment.
     */
    public String sysLog = SystemLog.extractLogToString(); //使用反馈日志
    /**
     * Stays null until one of the three type buttons is tapped, and is passed to the request as
     * is.
     */
    private String usageFeedbackType;//反馈类型，包括：CRASH(闪退)，FUNCTION(功能缺陷)，PERFORMANCE(性能问题)
    private ProgressDialog progressDialog;

    public UsageFeedBackFrgAc() {
        super(R.layout.frg_usage_feedback);
    }

    @Override
    public void initView(View view) {
        progressDialog = UIUtils.getProgressDialog(getContext());

        // Read once per view creation; this same text is shown in the dialog and sent on submit.
        deviceInfo = DeviceInfo.getAllDeviceInfo(getContext(), false);

        String legalStart = getResources().getString(R.string.info_fedback_legal_start);

        SpannableString sysInfoString = new SpannableString(getResources().getString(R.string.info_fedback_legal_system_info));
        // The span covers the whole system-info phrase, from 0 to its length, so a tap anywhere on
        // it opens a dialog with deviceInfo.
        sysInfoString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.info_fedback_legal_system_info)
                        .setMessage(deviceInfo)
                        .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();//弹出dialog
            }
        }, 0, sysInfoString.length(), 0);
        String legalAnd = getResources().getString(R.string.info_fedback_legal_and);
        SpannableString logDataString = new SpannableString(getResources().getString(R.string.info_fedback_legal_log_data));
        // Same pattern for the log phrase, whose dialog shows sysLog.
        logDataString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.info_fedback_legal_log_data)
                        .setMessage(sysLog)
                        .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();//弹出dialog
            }
        }, 0, logDataString.length(), 0);
        String legalEnd = getResources().getString(R.string.info_fedback_legal_will_be_sent);

        // Joins the five pieces into one sentence; TextUtils.concat keeps the spans of the two
        // clickable phrases, which is why the result can be cast to Spanned.
        Spanned sp = (Spanned) TextUtils.concat(legalStart, sysInfoString, legalAnd, logDataString, legalEnd);
        info_device_and_log.setText(sp);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        info_device_and_log.setMovementMethod(LinkMovementMethod.getInstance());

        // Name and phone are prefilled from the "symenex_user" preferences and can still be
        // edited before submitting.
        String phoneStr = SPHelper.getString("symenex_user", "phone");
        String nameStr = SPHelper.getString("symenex_user", "empName");
        edit_phone.setText(phoneStr);
        edit_name.setText(nameStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.usage_feedback_image_check_crash)
    public void selectCrash() {//选择闪退
        image_check_crash.setImageResource(R.drawable.radio_btn_selected);
        image_check_function.setImageResource(R.drawable.radio_btn_normal);
        image_check_performance.setImageResource(R.drawable.radio_btn_normal);
        usageFeedbackType = USAGE_FEEDBACK_CRASH;
    }

    @OnClick(R.id.usage_feedback_image_check_function)
    public void selectFunction() {//选择功能缺陷
        image_check_crash.setImageResource(R.drawable.radio_btn_normal);
        image_check_function.setImageResource(R.drawable.radio_btn_selected);
        image_check_performance.setImageResource(R.drawable.radio_btn_normal);
        usageFeedbackType = USAGE_FEEDBACK_FUNCTION;
    }

    @OnClick(R.id.usage_feedback_image_check_performance)
    public void selectPerformance() {//选择性能缺陷
        image_check_crash.setImageResource(R.drawable.radio_btn_normal);
        image_check_function.setImageResource(R.drawable.radio_btn_normal);
        image_check_performance.setImageResource(R.drawable.radio_btn_selected);
        usageFeedbackType = USAGE_FEEDBACK_PERFORMANCE;
    }

    @OnClick(R.id.usage_feedback_image_check_send_info)
    public void selectSendInfo() {//选择同意发送信息
        checkSendInfo = !checkSendInfo;
        image_check_send_info.setImageResource(checkSendInfo ? R.drawable.radio_btn_selected : R.drawable.radio_btn_normal);
    }

    @OnClick(R.id.usage_feedback_submit_btn)
    public void submitUsageFeedback() {//提交使用反馈
        String name = edit_name.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String remark = edit_description.getText().toString().trim();
        // When consent is off, empty strings take the place of deviceInfo and sysLog. The text
        // fields are trimmed but not otherwise checked. This fragment is passed as listener, so
        // the result comes back through the two callbacks below.
        new UsageFeedbackAPI(getContext(),phone,name,remark,checkSendInfo ? deviceInfo : "",checkSendInfo ? sysLog : "",usageFeedbackType,this);
    }

    @Override
    public void usageFeedbackSuccess(JSONArray json) {
        // The reply array is not read; only a fixed tip is shown.
        TipUtils.showTip("提交使用反馈成功，技术支持人员将于三个工作日内联系您！");
    }

    @Override
    public void usageFeedbackError(long code, String errMessage) {
        // The error code and message are not shown; the user sees a fixed hint to check the
        // network.
        TipUtils.showTip("提交使用反馈失败，请检查网络是否处于可访问状态！");
    }
}
