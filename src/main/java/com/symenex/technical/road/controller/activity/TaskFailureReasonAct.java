package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.model.receiver.UpdateStatusReceiver;
import com.symenex.technical.road.utils.ActivityCollector;
import com.symenex.technical.road.utils.ActUtils;

/**
 * 救援失败原因界面
 * Like TaskCancelReasonAct: the reason goes on to the failure photos (act 25) when RESCUE_FAILED
 * photos are pending, otherwise straight to the failure feedback (act 26).
 */
public class TaskFailureReasonAct extends BasicAct {

    ImageView image_reason_1;
    ImageView image_reason_2;
    ImageView image_reason_3;
    Button btn_next;
    EditText edit;

    private DatabaseHelper dbHelper;
    private String uuid;
    private Task task;
    /**
     * Status key of the failure images, "RESCUE_FAILED".
     */
    private String status = "RESCUE_FAILED";
    private String failureReason;
    /**
     * true when the failure came from the client (push or ActUtils); only then the reason and
     * act id are stored on the task.
     */
    private boolean isCancelByClient = false;

    public TaskFailureReasonAct() {
        super(R.layout.act_task_failure_reason, R.string.title_activity_task_failure_reason);
    }

    public static void startActivity(Context context, String uuid, String status, boolean isCancelByClient) {
        Intent intent = new Intent(context, TaskFailureReasonAct.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("status", status);
        intent.putExtra("isCancelByClient", isCancelByClient);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        image_reason_1 = findViewById(R.id.act_task_failure_image_reason_1);
        image_reason_2 = findViewById(R.id.act_task_failure_image_reason_2);
        image_reason_3 = findViewById(R.id.act_task_failure_image_reason_3);
        btn_next = findViewById(R.id.act_task_failure_btn);
        edit = findViewById(R.id.act_task_failure_edit);

        uuid = getIntent().getStringExtra("uuid");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(this);
        task = dbHelper.selectTaskByUuid(uuid);
        if (task == null) {
            ActivityCollector.goBackHomeAct();
            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            status = getIntent().getStringExtra("status");
        }
        isCancelByClient = getIntent().getBooleanExtra("isCancelByClient", false);
        setUnSelectedReason();

        findViewById(R.id.act_task_failure_ll_reason_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectReason(image_reason_1, R.string.act_task_failure_ll_reason_1);
            }
        });
        findViewById(R.id.act_task_failure_ll_reason_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectReason(image_reason_2, R.string.act_task_failure_ll_reason_2);
            }
        });
        findViewById(R.id.act_task_failure_ll_reason_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectReason(image_reason_3, R.string.act_task_failure_ll_reason_3);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                    setButtonEnable();
                } else if (failureReason == null) {
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundColor(ResUtils.getColor(R.color.bg_divide_line));
                    btn_next.setTextColor(ResUtils.getColor(R.color.gray_text));
                }
            }
        });
    }

    /**
     * Only one reason is kept; picking another replaces it.
     */
    public void selectReason(ImageView image, int reasonRes) {
        setUnSelectedReason();
        image.setImageResource(R.drawable.radio_btn_selected);
        failureReason = ResUtils.getString(reasonRes);
        setButtonEnable();
    }

    public void setUnSelectedReason() {
        image_reason_1.setImageResource(R.drawable.radio_btn_normal);
        image_reason_2.setImageResource(R.drawable.radio_btn_normal);
        image_reason_3.setImageResource(R.drawable.radio_btn_normal);
    }

    public void setButtonEnable() {
        btn_next.setEnabled(true);
        btn_next.setBackgroundResource(R.drawable.btn_normal_1);
        btn_next.setTextColor(ResUtils.getColor(R.color.white_text));
    }

    public void next() {
        // Typed text is appended to the chosen reason
        String editString = edit.getText().toString().trim();
        if (!TextUtils.isEmpty(editString)) {
            failureReason = failureReason == null ? editString : failureReason + editString;
        }

        if (isCancelByClient) {
            dbHelper.updateCancelReason(uuid, failureReason);
        }

        if (dbHelper.selectUnUploadFailureImageListById(uuid, status).size() > 0) {
            PhotoFailureAct.startActivity(this, uuid, status, failureReason, isCancelByClient);
            if (isCancelByClient) {
                dbHelper.updateTaskActId(uuid, ActUtils.PhotoFailureActId);
            }
        } else {
            FeedbackAct.startActivity(this, uuid, status, failureReason);
            if (isCancelByClient) {
                dbHelper.updateTaskActId(uuid, ActUtils.FeedbackFailureActId);
            }
        }
        finish();
        btn_next.setEnabled(false);
        UpdateStatusReceiver.send(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
