/*
 * Links ExitConfirmDialog's confirm and cancel buttons to its confirm and cancel methods through
 * debouncing click listeners, and keeps both buttons so unbind can remove the listeners. Unbind
 * works once; calling it again throws because target is already null.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class ExitConfirmDialog_ViewBinding implements Unbinder {
  private ExitConfirmDialog target;

  private View view2131231246;

  private View view2131231245;

  public ExitConfirmDialog_ViewBinding(ExitConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExitConfirmDialog_ViewBinding(final ExitConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_exit_btn_confirm, "method 'confirm'");
    view2131231246 = view;
    // Debouncing keeps a quick double tap from running confirm's service stops and finishAll
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_exit_btn_cancel, "method 'cancel'");
    view2131231245 = view;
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

    // Removing the listeners stops the buttons from holding the anonymous classes that reference
    // the dialog.
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
  }
}
