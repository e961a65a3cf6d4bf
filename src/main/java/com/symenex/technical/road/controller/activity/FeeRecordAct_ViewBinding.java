/*
 * Binds the views of a FeeRecordAct layout onto its fields and makes the month, year and type rows
 * call its selection methods, then undoes both in unbind. The three clickable rows are also kept
 * in this object's fields so their listeners can be detached later. unbind may run only once per
 * instance.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.RefreshListView;

public class FeeRecordAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private FeeRecordAct target;

  /**
   * Holds the month row so unbind can remove its listener; the next two fields do the same for the
   * year and type rows.
   */
  private View view2131230810;

  private View view2131230812;

  private View view2131230811;

  public FeeRecordAct_ViewBinding(FeeRecordAct target) {
    // Searches the activity's whole window decor view, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeeRecordAct_ViewBinding(final FeeRecordAct target, View source) {
    this.target = target;

    View view;
    // The row serves both as a field and as a click target, so the lookup is done once and the
    // result is used for both.
    view = Utils.findRequiredView(source, R.id.act_fee_record_rl_select_month, "field 'rl_month' and method 'selectMonth'");
    target.rl_month = Utils.castView(view, R.id.act_fee_record_rl_select_month, "field 'rl_month'", RelativeLayout.class);
    view2131230810 = view;
    // Clicks go through a DebouncingOnClickListener to the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fee_record_rl_select_year, "field 'rl_year' and method 'selectYear'");
    target.rl_year = Utils.castView(view, R.id.act_fee_record_rl_select_year, "field 'rl_year'", RelativeLayout.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fee_record_rl_select_type, "field 'rl_type' and method 'selectType'");
    target.rl_type = Utils.castView(view, R.id.act_fee_record_rl_select_type, "field 'rl_type'", RelativeLayout.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    // These views have no listeners, so they go straight into the target without being kept here.
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.act_fee_record_tv_select_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.act_fee_record_tv_select_year, "field 'tv_year'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_fee_record_tv_select_type, "field 'tv_type'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.act_fee_record_total, "field 'tv_total'", TextView.class);
    target.image_month = Utils.findRequiredViewAsType(source, R.id.act_fee_record_image_select_month, "field 'image_month'", ImageView.class);
    target.image_year = Utils.findRequiredViewAsType(source, R.id.act_fee_record_image_select_year, "field 'image_year'", ImageView.class);
    target.image_type = Utils.findRequiredViewAsType(source, R.id.act_fee_record_image_select_type, "field 'image_type'", ImageView.class);
    target.recodeList = Utils.findRequiredViewAsType(source, R.id.act_fee_record_ll, "field 'recodeList'", RefreshListView.class);
    target.rl_bg_empty = Utils.findRequiredViewAsType(source, R.id.act_fee_record_rl_empty, "field 'rl_bg_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeeRecordAct target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_month = null;
    target.rl_year = null;
    target.rl_type = null;
    target.tv_month = null;
    target.tv_year = null;
    target.tv_type = null;
    target.tv_total = null;
    target.image_month = null;
    target.image_year = null;
    target.image_type = null;
    target.recodeList = null;
    target.rl_bg_empty = null;

    // Detaching the listeners drops each row's hold on its anonymous listener and, through it, on
    // the activity.
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
  }
}
