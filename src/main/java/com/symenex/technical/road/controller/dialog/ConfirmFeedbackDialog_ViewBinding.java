/*
 * Wires the confirm and cancel buttons in ConfirmFeedbackDialog's layout to its confirm and cancel
 * methods, and keeps each button so unbind can detach its listener later. Binding starts from the
 * window's decor view unless a source view is given. Unbind works only once; a second call throws
 * because target is already null.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class ConfirmFeedbackDialog_ViewBinding implements Unbinder {
  private ConfirmFeedbackDialog target;

  private View view2131231237;

  private View view2131231236;

  public ConfirmFeedbackDialog_ViewBinding(ConfirmFeedbackDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmFeedbackDialog_ViewBinding(final ConfirmFeedbackDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_confirm_feedback_btn_confirm, "method 'confirm'");
    view2131231237 = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so
    // confirm cannot set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_feedback_btn_cancel, "method 'cancel'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
  }
}
