/*
 * Finds the three TextViews of SetCarSuccessDialog by id, stores them in its package-visible
 * fields, and clears them again on unbind. Each lookup requires the view to exist and to be a
 * TextView, so a missing or wrongly typed view fails while binding.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class SetCarSuccessDialog_ViewBinding implements Unbinder {
  private SetCarSuccessDialog target;

  public SetCarSuccessDialog_ViewBinding(SetCarSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCarSuccessDialog_ViewBinding(SetCarSuccessDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dialog_set_car_success_tv_title, "field 'tv_title'", TextView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.dialog_set_car_success_tv_car, "field 'tv_car'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.dialog_set_car_success_tv_count_down, "field 'tv_count_down'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the dialog reachable, so its fields can still be cleared after
    // this.target is set to null.
    SetCarSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_car = null;
    target.tv_count_down = null;
  }
}
