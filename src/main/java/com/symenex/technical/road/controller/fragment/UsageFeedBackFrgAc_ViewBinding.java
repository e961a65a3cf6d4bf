package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * Binds UsageFeedBackFrgAc's type radios, agreement check, inputs and submit button with their
 * click handlers; unbind() detaches them again.
 */
public class UsageFeedBackFrgAc_ViewBinding implements Unbinder {
  private UsageFeedBackFrgAc target;

  private View crashClickView;
  private View functionClickView;
  private View performanceClickView;
  private View sendInfoClickView;
  private View submitClickView;

  public UsageFeedBackFrgAc_ViewBinding(final UsageFeedBackFrgAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.usage_feedback_image_check_crash, "field 'image_check_crash' and method 'selectCrash'");
    target.image_check_crash = Utils.castView(view, R.id.usage_feedback_image_check_crash, "field 'image_check_crash'", ImageView.class);
    crashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCrash();
      }
    });
    view = Utils.findRequiredView(source, R.id.usage_feedback_image_check_function, "field 'image_check_function' and method 'selectFunction'");
    target.image_check_function = Utils.castView(view, R.id.usage_feedback_image_check_function, "field 'image_check_function'", ImageView.class);
    functionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFunction();
      }
    });
    view = Utils.findRequiredView(source, R.id.usage_feedback_image_check_performance, "field 'image_check_performance' and method 'selectPerformance'");
    target.image_check_performance = Utils.castView(view, R.id.usage_feedback_image_check_performance, "field 'image_check_performance'", ImageView.class);
    performanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPerformance();
      }
    });
    view = Utils.findRequiredView(source, R.id.usage_feedback_image_check_send_info, "field 'image_check_send_info' and method 'selectSendInfo'");
    target.image_check_send_info = Utils.castView(view, R.id.usage_feedback_image_check_send_info, "field 'image_check_send_info'", ImageView.class);
    sendInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSendInfo();
      }
    });
    target.info_device_and_log = Utils.findRequiredViewAsType(source, R.id.usage_feedback_info_deviceinfo_and_syslog, "field 'info_device_and_log'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.usage_feedback_edit_name, "field 'edit_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.usage_feedback_edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_description = Utils.findRequiredViewAsType(source, R.id.usage_feedback_edit_description, "field 'edit_description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.usage_feedback_submit_btn, "field 'btn_commit' and method 'submitUsageFeedback'");
    target.btn_commit = Utils.castView(view, R.id.usage_feedback_submit_btn, "field 'btn_commit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitUsageFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    UsageFeedBackFrgAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_check_crash = null;
    target.image_check_function = null;
    target.image_check_performance = null;
    target.image_check_send_info = null;
    target.info_device_and_log = null;
    target.edit_name = null;
    target.edit_phone = null;
    target.edit_description = null;
    target.btn_commit = null;

    crashClickView.setOnClickListener(null);
    crashClickView = null;
    functionClickView.setOnClickListener(null);
    functionClickView = null;
    performanceClickView.setOnClickListener(null);
    performanceClickView = null;
    sendInfoClickView.setOnClickListener(null);
    sendInfoClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
