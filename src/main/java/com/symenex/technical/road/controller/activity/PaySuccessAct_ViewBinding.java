/*
 * Binds PaySuccessAct's six text views from a view hierarchy and routes taps on the continue text
 * to taskContinue. unbind clears the fields and that one listener, and throws if it is called
 * again.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class PaySuccessAct_ViewBinding implements Unbinder {
  private PaySuccessAct target;

  /**
   * The continue view, kept only so unbind can remove its click listener.
   */
  private View view2131230977;

  /**
   * Searches the activity's whole window through its decor view.
   */
  public PaySuccessAct_ViewBinding(PaySuccessAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessAct_ViewBinding(final PaySuccessAct target, View source) {
    this.target = target;

    View view;
    // Found once and used both as the tv_continue field and as the click source; the lookup throws
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.act_pay_success_tv_continue, "field 'tv_continue' and method 'taskContinue'");
    target.tv_continue = Utils.castView(view, R.id.act_pay_success_tv_continue, "field 'tv_continue'", TextView.class);
    view2131230977 = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so one tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskContinue();
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.act_pay_success_tv_money, "field 'tv_money'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.act_pay_success_tv_number, "field 'tv_order_id'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.act_pay_success_tv_way, "field 'tv_pay_way'", TextView.class);
    target.tv_trade_number = Utils.findRequiredViewAsType(source, R.id.act_pay_success_tv_trade_number, "field 'tv_trade_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.act_pay_success_tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind nulls this.target on its first call, so a later call fails the check below.
    PaySuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_continue = null;
    target.tv_money = null;
    target.tv_order_id = null;
    target.tv_pay_way = null;
    target.tv_trade_number = null;
    target.tv_time = null;

    // Clearing the listener drops the view's reference to the anonymous class holding target.
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
  }
}
