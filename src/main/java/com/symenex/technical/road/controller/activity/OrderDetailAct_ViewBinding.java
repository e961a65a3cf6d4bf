/*
 * Wires OrderDetailAct's views and click handlers from a view hierarchy, and later undoes that
 * wiring. The constructor looks up each required view by resource id and stores it into the
 * matching target field. For the six clickable views it also keeps a private reference, so that
 * unbind can detach the listener again. Taps are forwarded to the target's dial, travel, count and
 * photo methods through debouncing listeners. unbind clears every field and listener, and a second
 * call throws.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class OrderDetailAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private OrderDetailAct target;

  /**
   * Appointer row, kept only so unbind can remove its click listener.
   */
  private View view2131230785;

  /**
   * Owner row, kept only for removing its listener in unbind.
   */
  private View view2131230779;

  /**
   * Accept row, kept only for removing its listener in unbind.
   */
  private View view2131230774;

  /**
   * Travel image, which has no target field; this reference exists solely so unbind can clear its
   * listener.
   */
  private View view2131230769;

  /**
   * Count image, click-only like the travel image.
   */
  private View view2131230766;

  /**
   * Photo image, click-only like the travel image.
   */
  private View view2131230768;

  /**
   * Binds against the whole window through its decor view, so every id below must exist somewhere
   * in the activity's content.
   */
  public OrderDetailAct_ViewBinding(OrderDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it. Each lookup throws if the id
   * is absent or has the wrong type, and the quoted text names the field or method in that error.
   */
  public OrderDetailAct_ViewBinding(final OrderDetailAct target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is found untyped, cast into the field
    // if there is one, then remembered for unbind.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.act_order_detail_ll, "field 'linearLayout'", LinearLayout.class);
    // The appointer row is both a field and a click source, so it is found once and cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.act_order_detail_rl_appointer, "field 'rl_appointer' and method 'dialAppointerPhone'");
    target.rl_appointer = Utils.castView(view, R.id.act_order_detail_rl_appointer, "field 'rl_appointer'", RelativeLayout.class);
    view2131230785 = view;
    // Each tap calls dialAppointerPhone; the debouncing listener drops further taps until the main
    // thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialAppointerPhone();
      }
    });
    // Same pattern for the owner row, forwarding taps to dialOwnerPhone.
    view = Utils.findRequiredView(source, R.id.act_order_detail_rl_owner, "field 'rl_owner' and method 'dialOwnerPhone'");
    target.rl_owner = Utils.castView(view, R.id.act_order_detail_rl_owner, "field 'rl_owner'", RelativeLayout.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialOwnerPhone();
      }
    });
    // Same pattern for the accept row, forwarding taps to dialAcceptPhone.
    view = Utils.findRequiredView(source, R.id.act_order_detail_rl_accept, "field 'rl_accept' and method 'dialAcceptPhone'");
    target.rl_accept = Utils.castView(view, R.id.act_order_detail_rl_accept, "field 'rl_accept'", RelativeLayout.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialAcceptPhone();
      }
    });
    // Display-only views from here on: no listener is attached, so nothing extra is remembered for
    // unbind.
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_execution_state = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_execution_state, "field 'tv_execution_state'", TextView.class);
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_owner_detail, "field 'tv_owner'", TextView.class);
    target.tv_appointer = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_appointer_detail, "field 'tv_appointer'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_accept_detail, "field 'tv_accept'", TextView.class);
    target.tv_rescue_address = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_rescue_address_detail, "field 'tv_rescue_address'", TextView.class);
    target.tv_dest_address = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_dest_address_detail, "field 'tv_dest_address'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_license, "field 'tv_license'", TextView.class);
    target.tv_order_click = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_order_click, "field 'tv_order_click'", TextView.class);
    target.tv_car_brand_type = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_car_brand_type, "field 'tv_car_brand_type'", TextView.class);
    target.tv_dispatcher = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_dispatcher, "field 'tv_dispatcher'", TextView.class);
    target.tv_dispatch_note = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_dispatch_note, "field 'tv_dispatch_note'", TextView.class);
    target.tv_charge_type = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_charge_type, "field 'tv_charge_type'", TextView.class);
    target.tv_rescue_quote = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_rescue_quote, "field 'tv_rescue_quote'", TextView.class);
    target.actOrderDetailTvVoucherNumber = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_voucherNumber, "field 'actOrderDetailTvVoucherNumber'", TextView.class);
    target.actOrderDetailLinVoucherNumber = Utils.findRequiredViewAsType(source, R.id.act_order_detail_lin_voucherNumber, "field 'actOrderDetailLinVoucherNumber'", LinearLayout.class);
    target.ll_financial = Utils.findRequiredViewAsType(source, R.id.act_order_detail_ll_financial, "field 'll_financial'", LinearLayout.class);
    target.ll_case = Utils.findRequiredViewAsType(source, R.id.act_order_detail_ll_case, "field 'll_case'", LinearLayout.class);
    target.tv_financial = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_financial, "field 'tv_financial'", TextView.class);
    target.tv_case = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_case, "field 'tv_case'", TextView.class);
    target.tv_rescue_time = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_rescue_time, "field 'tv_rescue_time'", TextView.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.act_order_detail_ll_collection_time, "field 'll_collection'", LinearLayout.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_collection_time, "field 'tv_collection'", TextView.class);
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.ll_received_model = Utils.findRequiredViewAsType(source, R.id.act_orderr_detail_ll_receiver_model, "field 'll_received_model'", LinearLayout.class);
    target.tv_received_model = Utils.findRequiredViewAsType(source, R.id.act_order_detail_tv_received_model, "field 'tv_received_model'", TextView.class);
    // The travel, count and photo images are looked up only to attach listeners; no target field
    // is assigned for them.
    view = Utils.findRequiredView(source, R.id.act_order_detail_image_travel, "method 'travell'");
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.travell();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_order_detail_image_count, "method 'count'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.count();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_order_detail_image_photo, "method 'photo'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before clearing, so the null check and all field resets use the same
    // reference.
    OrderDetailAct target = this.target;
    // The first unbind nulls this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to views after unbinding.
    target.title = null;
    target.linearLayout = null;
    target.rl_appointer = null;
    target.rl_owner = null;
    target.rl_accept = null;
    target.tv_order_number = null;
    target.tv_execution_state = null;
    target.tv_owner = null;
    target.tv_appointer = null;
    target.tv_accept = null;
    target.tv_rescue_address = null;
    target.tv_dest_address = null;
    target.tv_license = null;
    target.tv_order_click = null;
    target.tv_car_brand_type = null;
    target.tv_dispatcher = null;
    target.tv_dispatch_note = null;
    target.tv_charge_type = null;
    target.tv_rescue_quote = null;
    target.actOrderDetailTvVoucherNumber = null;
    target.actOrderDetailLinVoucherNumber = null;
    target.ll_financial = null;
    target.ll_case = null;
    target.tv_financial = null;
    target.tv_case = null;
    target.tv_rescue_time = null;
    target.ll_collection = null;
    target.tv_collection = null;
    target.tv_customer_name = null;
    target.ll_received_model = null;
    target.tv_received_model = null;

    // Removing the listeners breaks the references from views to the anonymous listeners, which
    // hold target.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
