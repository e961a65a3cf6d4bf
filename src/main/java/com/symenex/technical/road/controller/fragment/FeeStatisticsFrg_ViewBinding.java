/*
 * Connects FeeStatisticsFrg to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and attaches debounced click listeners that call addFee
 * and feeRecord. unbind reverses this: it nulls the fields, removes both listeners and drops the
 * fragment reference.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.symenex.technical.R;

public class FeeStatisticsFrg_ViewBinding implements Unbinder {
  private FeeStatisticsFrg target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners. The record button
   * has no field on the fragment.
   */
  private View addFeeView;

  private View feeRecordView;

  public FeeStatisticsFrg_ViewBinding(final FeeStatisticsFrg target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView fail, and the quoted description names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.frg_fee_statistics_rl_add_fee, "field 'rl_add_fee' and method 'addFee'");
    target.rl_add_fee = Utils.castView(view, R.id.frg_fee_statistics_rl_add_fee, "field 'rl_add_fee'", RelativeLayout.class);
    addFeeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFee();
      }
    });
    target.fee_line_chart = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_fee_line_chart, "field 'fee_line_chart'", LineChart.class);
    target.gps_line_chart = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_gps_line_chart, "field 'gps_line_chart'", LineChart.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_gps = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_gps_num, "field 'tv_gps'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_road_bridge = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_road_bridge, "field 'tv_road_bridge'", TextView.class);
    target.tv_repair = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_repair, "field 'tv_repair'", TextView.class);
    target.tv_parking = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_parking, "field 'tv_parking'", TextView.class);
    target.tv_meal = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_meal, "field 'tv_meal'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.frg_fee_statistics_tv_other, "field 'tv_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_fee_statistics_record, "method 'feeRecord'");
    feeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feeRecord();
      }
    });
  }

  @Override
  public void unbind() {
    FeeStatisticsFrg target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add_fee = null;
    target.fee_line_chart = null;
    target.gps_line_chart = null;
    target.tv_fee = null;
    target.tv_gps = null;
    target.tv_oil = null;
    target.tv_road_bridge = null;
    target.tv_repair = null;
    target.tv_parking = null;
    target.tv_meal = null;
    target.tv_other = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment.
    addFeeView.setOnClickListener(null);
    addFeeView = null;
    feeRecordView.setOnClickListener(null);
    feeRecordView = null;
  }
}
