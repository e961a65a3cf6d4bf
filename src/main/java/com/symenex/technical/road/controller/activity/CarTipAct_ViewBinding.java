/*
 * Wires CarTipAct's views and click handlers for ButterKnife. The two-argument constructor looks
 * up the four views under source, stores them in the activity's fields, and attaches click
 * listeners that call refresh and choose. The one-argument form uses the window's decor view as
 * source. unbind clears those fields and listeners and may run only once per binding.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class CarTipAct_ViewBinding implements Unbinder {
  private CarTipAct target;

  private View refreshClickView;
  private View chooseClickView;

  public CarTipAct_ViewBinding(CarTipAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarTipAct_ViewBinding(final CarTipAct target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.act_car_tip_tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.act_car_tip_tv_sub_title, "field 'tv_sub_title'", TextView.class);
    // The title row is both the ll_refresh field and the refresh click target; the view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.act_car_tip_ll_title, "field 'll_refresh' and method 'refresh'");
    target.ll_refresh = Utils.castView(view, R.id.act_car_tip_ll_title, "field 'll_refresh'", LinearLayout.class);
    refreshClickView = view;
    // The debouncing listener drops a quick repeat tap, so one tap starts one refresh request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_car_tip_btn_choose, "field 'btn_choose' and method 'choose'");
    target.btn_choose = Utils.castView(view, R.id.act_car_tip_btn_choose, "field 'btn_choose'", Button.class);
    chooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  public void unbind() {
    CarTipAct target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of touching views
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_sub_title = null;
    target.ll_refresh = null;
    target.btn_choose = null;

    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
    chooseClickView.setOnClickListener(null);
    chooseClickView = null;
  }
}
