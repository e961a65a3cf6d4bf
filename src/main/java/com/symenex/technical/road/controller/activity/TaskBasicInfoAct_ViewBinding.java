/*
 * Connects TaskBasicInfoAct's @BindView fields to views in its layout. It routes taps on the
 * rescue item, the destination item and the continue button to goToRescue, goToDest and dialPhone.
 * The constructor looks up every id under the source view and fails if an id is missing or has the
 * wrong type. It keeps the three clickable views so that unbind can later remove their listeners.
 * unbind may run only once; it sets every view field on the activity back to null and detaches the
 * listeners.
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
import com.symenex.technical.road.widget.TaskDetailItem;

public class TaskBasicInfoAct_ViewBinding implements Unbinder {
  private TaskBasicInfoAct target;

  /**
   * The clickable views are held here so that unbind can detach their listeners even after the
   * target's fields have been set to null.
   */
  private View rescueItemView;
  private View destItemView;
  private View btnContinueView;

  /**
   * Uses the activity's decor view as the root, so ids are found anywhere in its window.
   */
  public TaskBasicInfoAct_ViewBinding(TaskBasicInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskBasicInfoAct_ViewBinding(final TaskBasicInfoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks the type. The
    // description strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.act_task_basic_info_item_rescue, "field 'rescueItem' and method 'goToRescue'");
    target.rescueItem = Utils.castView(view, R.id.act_task_basic_info_item_rescue, "field 'rescueItem'", TaskDetailItem.class);
    rescueItemView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRescue();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_task_basic_info_item_dest, "field 'destItem' and method 'goToDest'");
    target.destItem = Utils.castView(view, R.id.act_task_basic_info_item_dest, "field 'destItem'", TaskDetailItem.class);
    destItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDest();
      }
    });
    // Display-only fields need no listener, so each one is looked up and cast in a single step.
    target.tv_owner_type = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_owner_type, "field 'tv_owner_type'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_number, "field 'tv_number'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_type, "field 'tv_type'", TextView.class);
    target.tv_dispatcher = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_dispatcher, "field 'tv_dispatcher'", TextView.class);
    target.tv_appointer = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_appointer, "field 'tv_appointer'", TextView.class);
    target.tv_financial = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_financial, "field 'tv_financial'", TextView.class);
    target.tv_case = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_case, "field 'tv_case'", TextView.class);
    target.ll_financial = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_ll_financial, "field 'll_financial'", LinearLayout.class);
    target.ll_case = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_ll_case, "field 'll_case'", LinearLayout.class);
    target.tv_charge_type = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_charge_type, "field 'tv_charge_type'", TextView.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_quote, "field 'tv_quote'", TextView.class);
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_dispatch_time = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_dispatch_time, "field 'tv_dispatch_time'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.act_task_basic_info_tv_note, "field 'tv_note'", TextView.class);
    // The continue button follows the same pattern as the two items: it is both a field and the
    // click source for dialPhone.
    view = Utils.findRequiredView(source, R.id.act_task_basic_info_btn_continue, "field 'btn_continue' and method 'dialPhone'");
    target.btn_continue = Utils.castView(view, R.id.act_task_basic_info_btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialPhone();
      }
    });
  }

  @Override
  public void unbind() {
    TaskBasicInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up before any field is touched, so a repeat
    // call is caught by the check above.
    this.target = null;

    target.rescueItem = null;
    target.destItem = null;
    target.tv_owner_type = null;
    target.tv_number = null;
    target.tv_brand = null;
    target.tv_type = null;
    target.tv_dispatcher = null;
    target.tv_appointer = null;
    target.tv_financial = null;
    target.tv_case = null;
    target.ll_financial = null;
    target.ll_case = null;
    target.tv_charge_type = null;
    target.tv_quote = null;
    target.tv_customer_name = null;
    target.tv_dispatch_time = null;
    target.tv_note = null;
    target.btn_continue = null;

    // Each anonymous listener holds a reference to the activity, so removing the listeners
    // releases that reference.
    rescueItemView.setOnClickListener(null);
    rescueItemView = null;
    destItemView.setOnClickListener(null);
    destItemView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
