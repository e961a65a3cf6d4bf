/*
 * Connects the feedback activity's fields to views found under a root view, sends clicks on eight
 * of those views to its handler methods, and undoes both in unbind. The constructor looks up each
 * view by id, checks its class and assigns it to the activity's field. For clickable views it also
 * keeps the view in a private field and installs a debouncing listener that calls the matching
 * method on the activity. unbind may run at most once after construction: it clears the activity
 * reference, nulls every bound field and removes every listener installed here.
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

public class FeedbackAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private FeedbackAct target;

  /**
   * Each view field holds a clicked view only so unbind can detach its listener later.
   */
  private View view2131231187;

  private View view2131230820;

  private View view2131231180;

  private View view2131231179;

  private View view2131231181;

  private View view2131230860;

  private View view2131230823;

  private View view2131231723;

  /**
   * Binds against the window's decor view, so lookups search the whole window; the activity's
   * layout must already be set or the required lookups fail.
   */
  public FeedbackAct_ViewBinding(FeedbackAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Utils throws IllegalStateException naming the field or method
   * when an id is absent from source, or when castView finds a view of the wrong class. Binding
   * then stops at that point, with the fields above it already set.
   */
  public FeedbackAct_ViewBinding(final FeedbackAct target, View source) {
    this.target = target;

    View view;
    // The description string passed here is the text that appears in the exception if the lookup
    // or cast fails.
    view = Utils.findRequiredView(source, R.id.btn_meun_popu, "field 'btn_meun_btn' and method 'more'");
    target.btn_meun_btn = Utils.castView(view, R.id.btn_meun_popu, "field 'btn_meun_btn'", ImageView.class);
    view2131231187 = view;
    // Each anonymous listener captures target, which is why unbind must remove it.
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, and this applies across all debounced views, so a fast double
    // tap runs more() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_feedback_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_feedback_btn_continue, "field 'btn_continue'", Button.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_feedback_ercode, "field 'btn_feedback_ercode' and method 'clickErCode'");
    target.btn_feedback_ercode = Utils.castView(view, R.id.bt_feedback_ercode, "field 'btn_feedback_ercode'", Button.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickErCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_feedback_cash, "field 'btn_feedback_cash' and method 'clickCash'");
    target.btn_feedback_cash = Utils.castView(view, R.id.bt_feedback_cash, "field 'btn_feedback_cash'", Button.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_feedback_sign, "field 'btn_feedback_sign' and method 'clickSign'");
    target.btn_feedback_sign = Utils.castView(view, R.id.bt_feedback_sign, "field 'btn_feedback_sign'", Button.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSign();
      }
    });
    // Display-only views are fetched with findRequiredViewAsType, which combines the lookup and
    // the class check and attaches no listener, so they need no view field and unbind only nulls
    // them.
    target.image_type = Utils.findRequiredViewAsType(source, R.id.act_feedback_image_type, "field 'image_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_feedback_tv_type, "field 'tv_type'", TextView.class);
    target.item_arrive_mileage = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_arrive_mileage, "field 'item_arrive_mileage'", FeedbackItem.class);
    target.item_trailer_mileage = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_trailer_mileage, "field 'item_trailer_mileage'", FeedbackItem.class);
    target.item_oil = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_oil, "field 'item_oil'", FeedbackItem.class);
    target.item_small_rounds = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_small_rounds, "field 'item_small_rounds'", FeedbackItem.class);
    target.item_small_rounds_cost = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_small_rounds_cost, "field 'item_small_rounds_cost'", FeedbackItem.class);
    target.item_road_bridge = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_road_bridge, "field 'item_road_bridge'", FeedbackItem.class);
    target.item_waiting = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_waiting, "field 'item_waiting'", FeedbackItem.class);
    target.item_rescue = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_rescue, "field 'item_rescue'", FeedbackItem.class);
    target.item_advance = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_advance, "field 'item_advance'", FeedbackItem.class);
    target.item_meal = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_meal, "field 'item_meal'", FeedbackItem.class);
    target.item_other = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_other, "field 'item_other'", FeedbackItem.class);
    target.item_rescue_amount = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_rescue_amount, "field 'item_rescue_amount'", FeedbackItem.class);
    target.item_sign_amount = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_sign_amount, "field 'item_sign_amount'", FeedbackItem.class);
    target.item_check_amount = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_check_amount, "field 'item_check_amount'", FeedbackItem.class);
    target.item_cash = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_cash, "field 'item_cash'", FeedbackItem.class);
    target.item_certified_invoice = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_certified_invoice, "field 'item_certified_invoice'", FeedbackItem.class);
    target.item_machine_invoice = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_machine_invoice, "field 'item_machine_invoice'", FeedbackItem.class);
    // tv_note is a TextView that also acts as a button, calling addNote() on click.
    view = Utils.findRequiredView(source, R.id.act_feedback_tv_note, "field 'tv_note' and method 'addNote'");
    target.tv_note = Utils.castView(view, R.id.act_feedback_tv_note, "field 'tv_note'", TextView.class);
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNote();
      }
    });
    // The view with id act_feedback_image_set_money must be a TextView or subclass for castView to
    // accept it; clicks call setMoney().
    view = Utils.findRequiredView(source, R.id.act_feedback_image_set_money, "field 'tv_set_money' and method 'setMoney'");
    target.tv_set_money = Utils.castView(view, R.id.act_feedback_image_set_money, "field 'tv_set_money'", TextView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoney();
      }
    });
    target.actFeedbackItemVoucher = Utils.findRequiredViewAsType(source, R.id.act_feedback_item_voucher, "field 'actFeedbackItemVoucher'", FeedbackItem.class);
    // The back control is bound by method only and no activity field receives it, so the view
    // stored next is the only handle unbind has for detaching back().
    view = Utils.findRequiredView(source, R.id.tb_feedback_btn_back, "method 'back'");
    view2131231723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and then clearing this.target first means a second unbind call sees null and throws
    // rather than touching the views again.
    FeedbackAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of these
    // fields in the activity will hit null.
    target.btn_meun_btn = null;
    target.btn_continue = null;
    target.btn_feedback_ercode = null;
    target.btn_feedback_cash = null;
    target.btn_feedback_sign = null;
    target.image_type = null;
    target.tv_type = null;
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
    target.item_rescue_amount = null;
    target.item_sign_amount = null;
    target.item_check_amount = null;
    target.item_cash = null;
    target.item_certified_invoice = null;
    target.item_machine_invoice = null;
    target.tv_note = null;
    target.tv_set_money = null;
    target.actFeedbackItemVoucher = null;

    // Removing each listener breaks the path from the view back to the activity held by the
    // anonymous listener; this uses only the saved views, not target.
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
  }
}
