/*
 * Binds the views and click handlers of FeedbackReturnAct with ButterKnife's lookup helpers. The
 * constructor finds each field's view by id and casts it, then wires the continue and back buttons
 * to next() and back() through debouncing listeners. unbind() reverses this once, clearing the
 * activity's fields and both listeners; a second call throws IllegalStateException.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.FeedbackItem;

public class FeedbackReturnAct_ViewBinding implements Unbinder {
  private FeedbackReturnAct target;

  /**
   * Kept so unbind can detach the continue button's listener.
   */
  private View view2131230845;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131231724;

  public FeedbackReturnAct_ViewBinding(FeedbackReturnAct target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackReturnAct_ViewBinding(final FeedbackReturnAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so layout
    // changes must keep these ids and classes.
    target.image_type = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_image_type, "field 'image_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_tv_type, "field 'tv_type'", TextView.class);
    target.item_mileage = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_mileage, "field 'item_mileage'", FeedbackItem.class);
    target.item_oil = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_oil, "field 'item_oil'", FeedbackItem.class);
    target.item_road_bridge = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_road_bridge, "field 'item_road_bridge'", FeedbackItem.class);
    target.item_advance = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_advance, "field 'item_advance'", FeedbackItem.class);
    target.item_meal = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_meal, "field 'item_meal'", FeedbackItem.class);
    target.item_other = Utils.findRequiredViewAsType(source, R.id.act_feedback_return_item_other, "field 'item_other'", FeedbackItem.class);
    // One lookup serves both the btn_continue field and the click target for next().
    view = Utils.findRequiredView(source, R.id.act_feedback_return_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_feedback_return_btn_continue, "field 'btn_continue'", Button.class);
    view2131230845 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // double tap opens the confirm dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The back button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tb_feedback_return_btn_back, "method 'back'");
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackReturnAct target = this.target;
    // Clearing target first makes any later unbind fail at once instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_type = null;
    target.tv_type = null;
    target.item_mileage = null;
    target.item_oil = null;
    target.item_road_bridge = null;
    target.item_advance = null;
    target.item_meal = null;
    target.item_other = null;
    target.btn_continue = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
  }
}
