/*
 * Connects StopTaskDialog's two buttons to its btn_cancel_free and btn_cancel_rescue fields, and
 * their clicks to cancelFree and cancelRescue. Each button is found once and cast to Button for
 * the field. It is also kept in view2131231263 or view2131231264, so unbind can later remove its
 * listener. unbind clears the fields and listeners, and a second call throws because target is
 * already null.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class StopTaskDialog_ViewBinding implements Unbinder {
  private StopTaskDialog target;

  private View view2131231263;

  private View view2131231264;

  public StopTaskDialog_ViewBinding(StopTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StopTaskDialog_ViewBinding(final StopTaskDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the button is missing. The description names both the field and the
    // method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.dialog_stop_task_btn_cancel_free, "field 'btn_cancel_free' and method 'cancelFree'");
    target.btn_cancel_free = Utils.castView(view, R.id.dialog_stop_task_btn_cancel_free, "field 'btn_cancel_free'", Button.class);
    view2131231263 = view;
    // DebouncingOnClickListener ignores taps that come before the previous click has finished
    // being handled, which limits repeated cancelFree calls from fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_stop_task_btn_cancel_rescue, "field 'btn_cancel_rescue' and method 'cancelRescue'");
    target.btn_cancel_rescue = Utils.castView(view, R.id.dialog_stop_task_btn_cancel_rescue, "field 'btn_cancel_rescue'", Button.class);
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRescue();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    StopTaskDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel_free = null;
    target.btn_cancel_rescue = null;

    // Removing the listeners stops clicks from reaching the dialog after unbind.
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
  }
}
