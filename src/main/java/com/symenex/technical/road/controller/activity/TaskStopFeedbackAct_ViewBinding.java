/*
 * Binds the views of a TaskStopFeedbackAct's layout to the activity's fields and wires its
 * continue button to the activity's feedback method, using ButterKnife's Utils lookups. The
 * constructor does every lookup at once, and a missing id or a view of the wrong class raises an
 * error. unbind then nulls every bound field and removes the button's click listener. The binder
 * keeps the target and the button view so that unbind can undo both, and unbind may run only once
 * per binding.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.FeedbackItem;

public class TaskStopFeedbackAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private TaskStopFeedbackAct target;

  /**
   * Holds the continue button so unbind can still remove its click listener after the activity's
   * own field has been cleared.
   */
  private View viewf78;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set for the ids to be found.
   */
  public TaskStopFeedbackAct_ViewBinding(TaskStopFeedbackAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds a view by id under source and assigns it to the matching package-visible
   * field of target. The quoted string names the field in the error raised when a view is missing
   * or has the wrong class.
   */
  public TaskStopFeedbackAct_ViewBinding(final TaskStopFeedbackAct target, View source) {
    this.target = target;

    View view;
    target.item_arrive_mileage = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_arrive_mileage, "field 'item_arrive_mileage'", FeedbackItem.class);
    target.item_trailer_mileage = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_trailer_mileage, "field 'item_trailer_mileage'", FeedbackItem.class);
    target.item_oil = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_oil, "field 'item_oil'", FeedbackItem.class);
    target.item_small_rounds = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_small_rounds, "field 'item_small_rounds'", FeedbackItem.class);
    target.item_small_rounds_cost = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_small_rounds_cost, "field 'item_small_rounds_cost'", FeedbackItem.class);
    target.item_road_bridge = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_road_bridge, "field 'item_road_bridge'", FeedbackItem.class);
    target.item_waiting = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_waiting, "field 'item_waiting'", FeedbackItem.class);
    target.item_rescue = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_rescue, "field 'item_rescue'", FeedbackItem.class);
    target.item_advance = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_advance, "field 'item_advance'", FeedbackItem.class);
    target.item_meal = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_meal, "field 'item_meal'", FeedbackItem.class);
    target.item_other = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_other, "field 'item_other'", FeedbackItem.class);
    target.item_voucher = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_voucher, "field 'item_voucher'", FeedbackItem.class);
    target.item_rescue_amount = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_rescue_amount, "field 'item_rescue_amount'", FeedbackItem.class);
    target.item_sign_amount = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_sign_amount, "field 'item_sign_amount'", FeedbackItem.class);
    target.item_check_amount = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_check_amount, "field 'item_check_amount'", FeedbackItem.class);
    target.item_cash = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_cash, "field 'item_cash'", FeedbackItem.class);
    target.item_certified_invoice = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_certified_invoice, "field 'item_certified_invoice'", FeedbackItem.class);
    target.item_machine_invoice = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_machine_invoice, "field 'item_machine_invoice'", FeedbackItem.class);
    target.image_type = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_image_type, "field 'image_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_tv_type, "field 'tv_type'", TextView.class);
    // The button is fetched once as a plain View so the same object can be cast for the field and
    // also receive the listener, which is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.act_task_stop_feedback_btn_continue, "field 'btn_continue' and method 'feedback'");
    target.btn_continue = Utils.castView(view, R.id.act_task_stop_feedback_btn_continue, "field 'btn_continue'", Button.class);
    viewf78 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid
    // repeated taps trigger feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the final constructor parameter that the anonymous class captures, not
        // through this.target.
        target.feedback();
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_gridview, "field 'gridView'", GridView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_tv_photo, "field 'tv_photo'", TextView.class);
    target.edit_cancel_reason = Utils.findRequiredViewAsType(source, R.id.act_task_stop_feedback_item_edit_cancel_reason, "field 'edit_cancel_reason'", EditText.class);
  }

  @Override
  public void unbind() {
    TaskStopFeedbackAct target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above trips on any later call.
    this.target = null;

    target.item_arrive_mileage = null;
    target.item_trailer_mileage = null;
    target.item_oil = null;
    target.item_small_rounds = null;
    target.item_small_rounds_cost = null;
    target.item_road_bridge = null;
    target.item_waiting = null;
    target.item_rescue = null;
    target.item_advance = null;
    target.item_meal = null;
    target.item_other = null;
    target.item_voucher = null;
    target.item_rescue_amount = null;
    target.item_sign_amount = null;
    target.item_check_amount = null;
    target.item_cash = null;
    target.item_certified_invoice = null;
    target.item_machine_invoice = null;
    target.image_type = null;
    target.tv_type = null;
    target.btn_continue = null;
    target.gridView = null;
    target.tv_photo = null;
    target.edit_cancel_reason = null;

    // Removing the listener drops the button's reference to the listener that captured the
    // activity.
    viewf78.setOnClickListener(null);
    viewf78 = null;
  }
}
