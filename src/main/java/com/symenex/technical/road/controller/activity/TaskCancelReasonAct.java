/*
 * Collects the reason a rescue task is being cancelled, from three preset reasons and a free-text
 * box, and passes it on to the next step. The cancel button is enabled when a reason is picked or
 * text is typed. It is greyed out again when the box is emptied and no reason has been picked. On
 * cancel, the code joins the reason and the text. For client cancellations only, it stores the
 * reason and the next step id. It then opens PhotoFailureAct if the task has unuploaded failure
 * images under this status, or TaskStopFeedbackAct otherwise, and finally broadcasts a status
 * update.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 取消救援界面
 */
public class TaskCancelReasonAct extends BasicAct {

  @BindView(R.id.act_task_cancel_image_reason_1)
  ImageView image_reason_1;
  @BindView(R.id.act_task_cancel_image_reason_2)
  ImageView image_reason_2;
  @BindView(R.id.act_task_cancel_image_reason_3)
  ImageView image_reason_3;
  @BindView(R.id.act_task_cancel_btn)
  Button btn_cancel;
  @BindView(R.id.act_task_cancel_edit)
  EditText edit;

  private DatabaseHelper dbHelper;
  private String uuid;
  private Task task;
  /**
   * Status key used to look up failure images and passed on to PhotoFailureAct.
   */
  private String status = "CACELRESCUE";
  /**
   * Text of the last preset reason tapped. It stays null until a reason is picked.
   */
  private String cancelReason;
  /**
   * Read from the intent extra, this flag controls whether cancelOrder writes to the database.
   */
  private boolean isCancelByClient = false;

  public TaskCancelReasonAct() {
    super(R.layout.act_task_cancel_reason, R.string.title_activity_tast_failure);
  }

  public static void startActivity(Context context, String uuid, boolean isCancelByClient) {
    Intent intent = new Intent(context, TaskCancelReasonAct.class);
    intent.putExtra("uuid", uuid);
    intent.putExtra("isCancelByClient", isCancelByClient);
    context.startActivity(intent);
  }

  @Override
  public void initView() {
    uuid = getIntent().getStringExtra("uuid");
    SPHelper.getString("symenex_user", "phone");
    dbHelper = DatabaseHelper.getInstance(this);
    task = dbHelper.selectTaskByUuid(uuid);
    if (task == null) {
      ActivityCollector.goBackHomeAct();
    }
    // Defaults to false when the caller leaves out the extra.
    isCancelByClient = getIntent().getBooleanExtra("isCancelByClient", false);
    edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Emptying the box disables the button again unless a reason is selected.
      // Whitespace-only text does not count.
      @Override
      public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
          setButtonEnable();
        } else if (cancelReason == null) {
          btn_cancel.setEnabled(false);
          btn_cancel.setBackgroundResource(R.drawable.btn_normal_3);
          btn_cancel.setTextColor(ResUtils.getColor(R.color.gray_text));
        }
      }
    });
  }

  /**
   * Resets all three radio images so that only the one set afterwards appears selected.
   */
  public void setUnSelectedReason() {
    image_reason_1.setImageResource(R.drawable.radio_btn_normal);
    image_reason_2.setImageResource(R.drawable.radio_btn_normal);
    image_reason_3.setImageResource(R.drawable.radio_btn_normal);
  }

  @OnClick(R.id.act_task_cancel_ll_reason_1)
  public void selectReason1() {
    setUnSelectedReason();
    image_reason_1.setImageResource(R.drawable.radio_btn_selected);
    // Once a reason is picked, cancelReason is never set back to null, so the text watcher can no
    // longer disable the button.
    cancelReason = ResUtils.getString(R.string.act_task_cancel_ll_reason_1);
    setButtonEnable();
  }

  @OnClick(R.id.act_task_cancel_ll_reason_2)
  public void selectReason2() {
    setUnSelectedReason();
    image_reason_2.setImageResource(R.drawable.radio_btn_selected);
    cancelReason = ResUtils.getString(R.string.act_task_cancel_ll_reason_2);
    setButtonEnable();
  }

  @OnClick(R.id.act_task_cancel_ll_reason_3)
  public void selectReason3() {
    setUnSelectedReason();
    image_reason_3.setImageResource(R.drawable.radio_btn_selected);
    cancelReason = ResUtils.getString(R.string.act_task_cancel_ll_reason_3);
    setButtonEnable();
  }

  /**
   * Shared by the reason taps and the text watcher, this switches the button to its active look.
   */
  public void setButtonEnable() {
    btn_cancel.setEnabled(true);
    btn_cancel.setBackgroundResource(R.drawable.btn_normal_1);
    btn_cancel.setTextColor(ResUtils.getColor(R.color.white_text));
  }

  @OnClick(R.id.act_task_cancel_btn)
  public void cancelOrder() {
    String editString = edit.getText().toString().trim();
    if (!TextUtils.isEmpty(editString)) {
      // Typed text is appended directly to a picked reason with no separator. For example, reason
      // "A" plus text "xyz" gives "Axyz". With neither a reason nor text, cancelReason stays null.
      cancelReason = cancelReason == null ? editString : cancelReason + editString;
    }

    if (isCancelByClient) {
      dbHelper.updateCancelReason(uuid, cancelReason);
    }

    // Any unuploaded failure image for this status routes to PhotoFailureAct. An empty list goes
    // straight to the feedback screen.
    if (dbHelper.selectUnUploadFailureImageListById(uuid, status).size() > 0) {
      PhotoFailureAct.startActivity(this, uuid, status, cancelReason, isCancelByClient);
      if (isCancelByClient) {
        dbHelper.updateTaskActId(uuid, ActUtils.PhotoCancelActId);
      }
      finish();
    } else {
      TaskStopFeedbackAct.startActivity(this, uuid, cancelReason, isCancelByClient);
      if (isCancelByClient) {
        dbHelper.updateTaskActId(uuid, ActUtils.StopFeedbackActId);
      }
      finish();
    }
    // The broadcast is sent after finish() has already been called on this screen.
    UpdateStatusReceiver.send(this);
  }
}
