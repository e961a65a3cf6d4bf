/*
 * Links the confirm button of UnAcceptTaskDialog to its confirm method, and removes that link on
 * unbind. The one-argument constructor searches from the window's decor view; unbind works only
 * once and throws IllegalStateException after that.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class UnAcceptTaskDialog_ViewBinding implements Unbinder {
  private UnAcceptTaskDialog target;

  private View view2131231270;

  public UnAcceptTaskDialog_ViewBinding(UnAcceptTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnAcceptTaskDialog_ViewBinding(final UnAcceptTaskDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this button; the message names confirm.
    view = Utils.findRequiredView(source, R.id.dialog_unaccept_task_btn_confirm, "method 'confirm'");
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // After unbind the button no longer calls back into the dialog.
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
  }
}
