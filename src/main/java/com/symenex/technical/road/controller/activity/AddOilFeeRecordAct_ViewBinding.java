/*
 * Connects the oil-fee-record screen's views to fields of AddOilFeeRecordAct and sends clicks on
 * eleven views to the activity's handlers, following ButterKnife's Unbinder contract. The layout
 * holds a car-number item, two oil-house choices, cash and card choices and an address field. It
 * also has two photo slots, each with an add image, a photo view and a send button. All lookups
 * happen in the two-argument constructor under one root view. Every clicked view is kept here so
 * unbind can detach its listener; unbind then nulls the activity's fields and may run only once.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.AddFeeRecordItem;

public class AddOilFeeRecordAct_ViewBinding implements Unbinder {
  /**
   * The activity that is bound; it is null once unbind has run, and unbind tests for that to
   * reject a second call.
   */
  private AddOilFeeRecordAct target;

  /**
   * One field per view that got a click listener, kept only so unbind can clear that listener;
   * view7f080032 and view7f080431 have no activity field, so these are their only references.
   */
  private View view7f0801bc;

  private View view7f0801bd;

  private View view7f0800d3;

  private View view7f0800d4;

  private View view7f0801b9;

  private View view7f0801b8;

  private View view7f080037;

  private View view7f0800ce;

  private View view7f0800cf;

  private View view7f080032;

  private View view7f080431;

  public AddOilFeeRecordAct_ViewBinding(AddOilFeeRecordAct target) {
    // Searches the entire window's decor view, which works only after the activity has set its
    // content view; a missing id makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddOilFeeRecordAct_ViewBinding(final AddOilFeeRecordAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent under source or the view has
    // another class; the quoted string names the field in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'tv_title'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.act_add_oil_fee_record_ll, "field 'll_add'", LinearLayout.class);
    // Cast to the custom AddFeeRecordItem widget, so the layout must declare that widget type for
    // this id or the cast check fails.
    target.item_car_number = Utils.findRequiredViewAsType(source, R.id.act_add_oil_fee_record_ll_car_number, "field 'item_car_number'", AddFeeRecordItem.class);
    target.oil_type = Utils.findRequiredViewAsType(source, R.id.add_oil_fee_record_oil_type, "field 'oil_type'", LinearLayout.class);
    target.ll_oil_house = Utils.findRequiredViewAsType(source, R.id.act_add_oil_fee_record_ll_oil_house, "field 'll_oil_house'", LinearLayout.class);
    target.ll_oil_house_1 = Utils.findRequiredViewAsType(source, R.id.add_oil_fee_record_ll_oil_house_1, "field 'll_oil_house_1'", LinearLayout.class);
    target.ll_oil_house_2 = Utils.findRequiredViewAsType(source, R.id.add_oil_fee_record_ll_oil_house_2, "field 'll_oil_house_2'", LinearLayout.class);
    // Fetched once as a plain View, then cast for image_oil_house_1 and also kept in view7f0801bc
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.add_oil_fee_record_oil_house_1, "field 'image_oil_house_1' and method 'selectOilHouse1'");
    target.image_oil_house_1 = Utils.castView(view, R.id.add_oil_fee_record_oil_house_1, "field 'image_oil_house_1'", ImageView.class);
    view7f0801bc = view;
    // The debouncing listener drops clicks that arrive while another debounced click is still
    // being handled, so a quick double tap calls selectOilHouse1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOilHouse1();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_oil_fee_record_oil_house_2, "field 'image_oil_house_2' and method 'selectOilHouse2'");
    target.image_oil_house_2 = Utils.castView(view, R.id.add_oil_fee_record_oil_house_2, "field 'image_oil_house_2'", ImageView.class);
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOilHouse2();
      }
    });
    // The add image of photo slot 1 is only a field; clicks in that slot go to image_photo_1
    // below, which calls addPhoto1.
    target.image_add_1 = Utils.findRequiredViewAsType(source, R.id.act_oil_fee_register_image_add_1, "field 'image_add_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_oil_fee_register_image_photo_1, "field 'image_photo_1' and method 'addPhoto1'");
    target.image_photo_1 = Utils.castView(view, R.id.act_oil_fee_register_image_photo_1, "field 'image_photo_1'", ImageView.class);
    view7f0800d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto1();
      }
    });
    // Slot 2 mirrors slot 1 with its own ids, fields and handler addPhoto2, so the two slots never
    // share a view.
    target.image_add_2 = Utils.findRequiredViewAsType(source, R.id.act_oil_fee_register_image_add_2, "field 'image_add_2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_oil_fee_register_image_photo_2, "field 'image_photo_2' and method 'addPhoto2'");
    target.image_photo_2 = Utils.castView(view, R.id.act_oil_fee_register_image_photo_2, "field 'image_photo_2'", ImageView.class);
    view7f0800d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto2();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_oil_fee_record_cash_image, "field 'image_cash' and method 'selectCash'");
    target.image_cash = Utils.castView(view, R.id.add_oil_fee_record_cash_image, "field 'image_cash'", ImageView.class);
    view7f0801b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_oil_fee_record_card_image, "field 'image_card' and method 'selectCard'");
    target.image_card = Utils.castView(view, R.id.add_oil_fee_record_card_image, "field 'image_card'", ImageView.class);
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCard();
      }
    });
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.act_oil_fee_register_edit_address, "field 'edit_address'", EditText.class);
    // Only the register button calls registerFee; the send buttons below call their own per-slot
    // methods.
    view = Utils.findRequiredView(source, R.id.act_add_oil_fee_record_register, "field 'btn_register' and method 'registerFee'");
    target.btn_register = Utils.castView(view, R.id.act_add_oil_fee_record_register, "field 'btn_register'", Button.class);
    view7f080037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerFee();
      }
    });
    // Send button of slot 1; it calls sendPic1, while btn_send_2 below calls sendPic2.
    view = Utils.findRequiredView(source, R.id.act_oil_fee_register_btn_1, "field 'btn_send_1' and method 'sendPic1'");
    target.btn_send_1 = Utils.castView(view, R.id.act_oil_fee_register_btn_1, "field 'btn_send_1'", Button.class);
    view7f0800ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_oil_fee_register_btn_2, "field 'btn_send_2' and method 'sendPic2'");
    target.btn_send_2 = Utils.castView(view, R.id.act_oil_fee_register_btn_2, "field 'btn_send_2'", Button.class);
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPic2();
      }
    });
    // Bound for its click alone, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.act_add_oil_fee_record_image_locate, "method 'locate'");
    view7f080032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
    // Same tool_bar_btn_back id as on the other screens, so the back handler is looked up under
    // this activity's own root view.
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'back'");
    view7f080431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AddOilFeeRecordAct target = this.target;
    // Stops a repeated unbind here, before any field is touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity after this call.
    this.target = null;

    // All nineteen fields that the constructor set are nulled, including those without listeners.
    target.tv_title = null;
    target.ll_add = null;
    target.item_car_number = null;
    target.oil_type = null;
    target.ll_oil_house = null;
    target.ll_oil_house_1 = null;
    target.ll_oil_house_2 = null;
    target.image_oil_house_1 = null;
    target.image_oil_house_2 = null;
    target.image_add_1 = null;
    target.image_photo_1 = null;
    target.image_add_2 = null;
    target.image_photo_2 = null;
    target.image_cash = null;
    target.image_card = null;
    target.edit_address = null;
    target.btn_register = null;
    target.btn_send_1 = null;
    target.btn_send_2 = null;

    // Each listener captured target, so removing the listeners detaches the activity from views
    // that may outlive it.
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
    view7f0800d4.setOnClickListener(null);
    view7f0800d4 = null;
    view7f0801b9.setOnClickListener(null);
    view7f0801b9 = null;
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f080032.setOnClickListener(null);
    view7f080032 = null;
    view7f080431.setOnClickListener(null);
    view7f080431 = null;
  }
}
