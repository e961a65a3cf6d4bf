/*
 * Connects CarFrg to its inflated layout. The constructor looks up views by id to fill ten of the
 * fragment's fields, failing if a view is absent or of the wrong type. It also attaches click
 * listeners that call reChoose, commit, clearCommon and confirmChoose. unbind reverses this: it
 * nulls those fields and removes each listener. A second call to unbind throws, because target is
 * already null by then.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class CarFrg_ViewBinding implements Unbinder {
  private CarFrg target;

  /**
   * Each of these four fields keeps a clicked view so that unbind can detach its listener. The
   * views for clearCommon and confirmChoose are held only here, not in the fragment.
   */
  private View view2131231320;

  private View view2131231314;

  private View view2131231316;

  private View view2131231315;

  public CarFrg_ViewBinding(final CarFrg target, View source) {
    this.target = target;

    View view;
    target.tv_tip_type = Utils.findRequiredViewAsType(source, R.id.frg_car_tv_type, "field 'tv_tip_type'", TextView.class);
    target.tv_tip_number = Utils.findRequiredViewAsType(source, R.id.frg_car_tv_number, "field 'tv_tip_number'", TextView.class);
    target.ll_clear = Utils.findRequiredViewAsType(source, R.id.frg_car_ll_common_car_clear, "field 'll_clear'", LinearLayout.class);
    target.ll_common_car = Utils.findRequiredViewAsType(source, R.id.frg_car_ll_common_car, "field 'll_common_car'", LinearLayout.class);
    target.rl_choose_confirm = Utils.findRequiredViewAsType(source, R.id.frg_car_rl_choose_confirm, "field 'rl_choose_confirm'", RelativeLayout.class);
    target.ll_choose_car = Utils.findRequiredViewAsType(source, R.id.frg_car_ll_choose_car, "field 'll_choose_car'", LinearLayout.class);
    target.tv_choose_tip = Utils.findRequiredViewAsType(source, R.id.frg_car_tv_choose_tip, "field 'tv_choose_tip'", TextView.class);
    // ll_type_number is both a field and a click target, so its view is found once and then cast.
    // The cast fails if the layout holds a different type at that id.
    view = Utils.findRequiredView(source, R.id.frg_car_ll_type_number, "field 'll_type_number' and method 'reChoose'");
    target.ll_type_number = Utils.castView(view, R.id.frg_car_ll_type_number, "field 'll_type_number'", LinearLayout.class);
    view2131231320 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled. A fast double tap therefore calls reChoose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reChoose();
      }
    });
    // Same pattern for the commit button, whose enabled state CarFrg switches through
    // setCommitEnable.
    view = Utils.findRequiredView(source, R.id.frg_car_btn_confirm_commit, "field 'btn_commit' and method 'commit'");
    target.btn_commit = Utils.castView(view, R.id.frg_car_btn_confirm_commit, "field 'btn_commit'", Button.class);
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.ll_wheelview = Utils.findRequiredViewAsType(source, R.id.frg_car_ll_wheelview, "field 'll_wheelview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frg_car_btn_clear, "method 'clearCommon'");
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCommon();
      }
    });
    view = Utils.findRequiredView(source, R.id.frg_car_btn_confirm_choose, "method 'confirmChoose'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmChoose();
      }
    });
  }

  @Override
  public void unbind() {
    CarFrg target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip_type = null;
    target.tv_tip_number = null;
    target.ll_clear = null;
    target.ll_common_car = null;
    target.rl_choose_confirm = null;
    target.ll_choose_car = null;
    target.tv_choose_tip = null;
    target.ll_type_number = null;
    target.btn_commit = null;
    target.ll_wheelview = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
