/*
 * Links the confirm button of RescueingTaskDialog to its confirm method, and removes that link on
 * unbind. The one-argument constructor searches from the window's decor view. unbind works only
 * once: a second call finds target already null and throws IllegalStateException.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class RescueingTaskDialog_ViewBinding implements Unbinder {
  private RescueingTaskDialog target;

  private View view2131231257;

  public RescueingTaskDialog_ViewBinding(RescueingTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RescueingTaskDialog_ViewBinding(final RescueingTaskDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such button; the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_rescueing_task_btn_confirm, "method 'confirm'");
    view2131231257 = view;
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

    // Removing the listener means a later click can no longer reach the dialog after unbinding.
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
