/*
 * Connects CarTableFrg's annotated fields and click handlers to the views of an inflated layout.
 * The constructor finds each view by id, casts it to the field's type and assigns it. It also
 * wraps the three click targets in debouncing listeners that call commit, selectSetOff and
 * selectComeBack. unbind reverses all of this.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * Keeps the three clickable views so that unbind can detach their listeners after the target's
 * fields are cleared.
 */
public class CarTableFrg_ViewBinding implements Unbinder {
  private CarTableFrg target;

  private View view2131231342;

  private View view2131231340;

  private View view2131231334;

  /**
   * findRequiredView throws an exception naming the field or method when an id is absent from
   * source, so the layout must contain every id used here.
   */
  public CarTableFrg_ViewBinding(final CarTableFrg target, View source) {
    this.target = target;

    View view;
    target.image_set_off = Utils.findRequiredViewAsType(source, R.id.frg_car_table_image_set_off, "field 'image_set_off'", ImageView.class);
    target.image_come_back = Utils.findRequiredViewAsType(source, R.id.frg_car_table_image_come_back, "field 'image_come_back'", ImageView.class);
    // The submit button is both a field and a click target, so it is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.frg_car_table_btn, "field 'btn_commit' and method 'commit'");
    target.btn_commit = Utils.castView(view, R.id.frg_car_table_btn, "field 'btn_commit'", Button.class);
    view2131231334 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which limits double commit calls from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.ll_set_off = Utils.findRequiredViewAsType(source, R.id.frg_car_table_ll_set_off_detail, "field 'll_set_off'", LinearLayout.class);
    target.ll_come_back = Utils.findRequiredViewAsType(source, R.id.frg_car_table_ll_come_back_detail, "field 'll_come_back'", LinearLayout.class);
    target.edit_set_off_table = Utils.findRequiredViewAsType(source, R.id.frg_car_table_edit_set_off_table_number, "field 'edit_set_off_table'", EditText.class);
    target.edit_come_back_table = Utils.findRequiredViewAsType(source, R.id.frg_car_table_edit_come_back_table_number, "field 'edit_come_back_table'", EditText.class);
    target.edit_come_back_oil = Utils.findRequiredViewAsType(source, R.id.frg_car_table_edit_come_back_oil_number, "field 'edit_come_back_oil'", EditText.class);
    target.come_back_tip = Utils.findRequiredViewAsType(source, R.id.frg_car_table_tip, "field 'come_back_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frg_car_table_ll_set_off, "method 'selectSetOff'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSetOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.frg_car_table_ll_come_back, "method 'selectComeBack'");
    view2131231340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComeBack();
      }
    });
  }

  @Override
  public void unbind() {
    CarTableFrg target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_set_off = null;
    target.image_come_back = null;
    target.btn_commit = null;
    target.ll_set_off = null;
    target.ll_come_back = null;
    target.edit_set_off_table = null;
    target.edit_come_back_table = null;
    target.edit_come_back_oil = null;
    target.come_back_tip = null;

    // Detaching the listeners stops later clicks on a still-attached view from reaching a fragment
    // whose fields are now null.
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231340.setOnClickListener(null);
    view2131231340 = null;
  }
}
