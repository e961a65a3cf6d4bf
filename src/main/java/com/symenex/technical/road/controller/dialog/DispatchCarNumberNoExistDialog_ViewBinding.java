/*
 * Connects the single button in DispatchCarNumberNoExistDialog's layout to its confirm method and
 * detaches it again in unbind. Because unbind nulls target first, a second unbind call throws
 * IllegalStateException instead of clearing the button twice.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class DispatchCarNumberNoExistDialog_ViewBinding implements Unbinder {
  private DispatchCarNumberNoExistDialog target;

  private View view2131231239;

  public DispatchCarNumberNoExistDialog_ViewBinding(DispatchCarNumberNoExistDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DispatchCarNumberNoExistDialog_ViewBinding(final DispatchCarNumberNoExistDialog target,
      View source) {
    this.target = target;

    View view;
    // Binding fails here with an exception naming the confirm method if the layout lacks this
    // button, so the layout and this id must stay in step.
    view = Utils.findRequiredView(source, R.id.dialog_dispatch_car_number_no_exist_btn, "method 'confirm'");
    view2131231239 = view;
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

    view2131231239.setOnClickListener(null);
    view2131231239 = null;
  }
}
