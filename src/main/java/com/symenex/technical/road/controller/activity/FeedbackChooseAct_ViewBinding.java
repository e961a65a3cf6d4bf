/*
 * Binds FeedbackChooseAct's two image views by id, wires each one to its click handler through a
 * debouncing listener, and undoes both in unbind, which may run only once.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class FeedbackChooseAct_ViewBinding implements Unbinder {
  private FeedbackChooseAct target;

  private View view2131230822;

  private View view2131230821;

  /**
   * Uses the window's decor view as the root, so the layout must be set before binding.
   */
  public FeedbackChooseAct_ViewBinding(FeedbackChooseAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackChooseAct_ViewBinding(final FeedbackChooseAct target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the id is missing or the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.act_feedback_image_choose_return, "field 'btn_choose_return' and method 'chooseReturn'");
    target.btn_choose_return = Utils.castView(view, R.id.act_feedback_image_choose_return, "field 'btn_choose_return'", ImageView.class);
    view2131230822 = view;
    // The view is kept in view2131230822 so that unbind can remove this listener, which holds the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_feedback_image_choose_finish, "field 'btn_choose_finish' and method 'chooseFinish'");
    target.btn_choose_finish = Utils.castView(view, R.id.act_feedback_image_choose_finish, "field 'btn_choose_finish'", ImageView.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFinish();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the listeners are then removed so the
    // views no longer reference the activity.
    FeedbackChooseAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_choose_return = null;
    target.btn_choose_finish = null;

    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
