/*
 * Binds LogoutDialog's confirm button to both the btn_confirm field and the confirm method, and
 * the cancel button to cancel. Unbind clears btn_confirm on the dialog and removes both listeners.
 * It can run only once; a second call throws IllegalStateException.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View view2131231251;

  private View view2131231250;

  public LogoutDialog_ViewBinding(LogoutDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error message names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.dialog_logout_btn_confirm, "field 'btn_confirm' and method 'confirm'");
    // castView throws if the view found is not a Button, and confirm relies on this when it calls
    // btn_confirm.setEnabled.
    target.btn_confirm = Utils.castView(view, R.id.dialog_logout_btn_confirm, "field 'btn_confirm'", Button.class);
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_logout_btn_cancel, "method 'cancel'");
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;

    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
  }
}
