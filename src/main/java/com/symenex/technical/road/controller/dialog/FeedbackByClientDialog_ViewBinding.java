/*
 * Binds tv_tip on FeedbackByClientDialog to its title text view and the confirm button to confirm,
 * then undoes both in unbind. Unbind nulls the dialog's field and removes the click listener, and
 * it throws on a second call since target is already cleared.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class FeedbackByClientDialog_ViewBinding implements Unbinder {
  private FeedbackByClientDialog target;

  private View view2131231248;

  public FeedbackByClientDialog_ViewBinding(FeedbackByClientDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackByClientDialog_ViewBinding(final FeedbackByClientDialog target, View source) {
    this.target = target;

    View view;
    // This assignment must happen before onCreate writes the tip, which is why ButterKnife.bind
    // comes before setText there.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.dialog_feedback_by_client_tv_title, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_feedback_by_client_btn_confirm, "method 'confirm'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackByClientDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;

    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
