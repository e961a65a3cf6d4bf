/*
 * Connects the fee-record screen's views to fields of AddFeeRecordAct and sends clicks on eight
 * views to the activity's handler methods, following ButterKnife's Unbinder contract. The
 * two-argument constructor does every lookup under a given root view. The one-argument form uses
 * the activity window's decor view as that root. Each clicked view is also kept in a field of this
 * class so that unbind can detach its listener. After unbind the activity's bound fields are null,
 * and a second call throws.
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

public class AddFeeRecordAct_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views and handles the clicks; unbind sets it to null, and the
   * null is what a repeated unbind checks for.
   */
  private AddFeeRecordAct target;

  /**
   * Each viewXXX field holds one view that got a click listener, so unbind can remove it; for the
   * locate and back views these are the only references, since the activity has no field for them.
   */
  private View view7f0801b5;

  private View view7f0801b6;

  private View view7f080063;

  private View view7f0801b2;

  private View view7f0801b1;

  private View view7f080031;

  private View view7f08002d;

  private View view7f080431;

  public AddFeeRecordAct_ViewBinding(AddFeeRecordAct target) {
    // Looks up views in the whole window, so this form must be used only after the activity's
    // content view is set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddFeeRecordAct_ViewBinding(final AddFeeRecordAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view is not of the given class; the quoted text only appears in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'tv_title'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.act_add_fee_record_ll, "field 'll_add'", LinearLayout.class);
    target.oil_type = Utils.findRequiredViewAsType(source, R.id.add_fee_record_oil_type, "field 'oil_type'", LinearLayout.class);
    target.ll_oil_house = Utils.findRequiredViewAsType(source, R.id.act_add_fee_record_ll_oil_house, "field 'll_oil_house'", LinearLayout.class);
    target.ll_oil_house_1 = Utils.findRequiredViewAsType(source, R.id.add_fee_record_ll_oil_house_1, "field 'll_oil_house_1'", LinearLayout.class);
    target.ll_oil_house_2 = Utils.findRequiredViewAsType(source, R.id.add_fee_record_ll_oil_house_2, "field 'll_oil_house_2'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, then cast for the activity
    // field and also stored here for listener removal.
    view = Utils.findRequiredView(source, R.id.add_fee_record_oil_house_1, "field 'image_oil_house_1' and method 'selectOilHouse1'");
    target.image_oil_house_1 = Utils.castView(view, R.id.add_fee_record_oil_house_1, "field 'image_oil_house_1'", ImageView.class);
    view7f0801b5 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a quick double tap calls selectOilHouse1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOilHouse1();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fee_record_oil_house_2, "field 'image_oil_house_2' and method 'selectOilHouse2'");
    target.image_oil_house_2 = Utils.castView(view, R.id.add_fee_record_oil_house_2, "field 'image_oil_house_2'", ImageView.class);
    view7f0801b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOilHouse2();
      }
    });
    target.image_add = Utils.findRequiredViewAsType(source, R.id.act_fee_register_image_add, "field 'image_add'", ImageView.class);
    // The photo view is bound with a click handler, while image_add just above is bound as a field
    // only and gets no listener here.
    view = Utils.findRequiredView(source, R.id.act_fee_register_image_photo, "field 'image_photo' and method 'addPhoto'");
    target.image_photo = Utils.castView(view, R.id.act_fee_register_image_photo, "field 'image_photo'", ImageView.class);
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fee_record_cash_image, "field 'image_cash' and method 'selectCash'");
    target.image_cash = Utils.castView(view, R.id.add_fee_record_cash_image, "field 'image_cash'", ImageView.class);
    view7f0801b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_fee_record_card_image, "field 'image_card' and method 'selectCard'");
    target.image_card = Utils.castView(view, R.id.add_fee_record_card_image, "field 'image_card'", ImageView.class);
    view7f0801b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCard();
      }
    });
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.act_fee_register_edit_address, "field 'edit_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_add_fee_record_register, "field 'btn_register' and method 'registerFee'");
    target.btn_register = Utils.castView(view, R.id.act_add_fee_record_register, "field 'btn_register'", Button.class);
    view7f080031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerFee();
      }
    });
    // Bound for its click alone; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.act_add_fee_record_image_locate, "method 'locate'");
    view7f08002d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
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
    AddFeeRecordAct target = this.target;
    // Fails fast on a second unbind instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding holds no reference to the activity
    // once unbind returns.
    this.target = null;

    // Nulls every field that the constructor assigned, including the ones that have no click
    // listener.
    target.tv_title = null;
    target.ll_add = null;
    target.oil_type = null;
    target.ll_oil_house = null;
    target.ll_oil_house_1 = null;
    target.ll_oil_house_2 = null;
    target.image_oil_house_1 = null;
    target.image_oil_house_2 = null;
    target.image_add = null;
    target.image_photo = null;
    target.image_cash = null;
    target.image_card = null;
    target.edit_address = null;
    target.btn_register = null;

    // Each listener is an anonymous class that captured target, so removing it also drops that
    // indirect reference to the activity from the view.
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0801b6.setOnClickListener(null);
    view7f0801b6 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;
    view7f0801b1.setOnClickListener(null);
    view7f0801b1 = null;
    view7f080031.setOnClickListener(null);
    view7f080031 = null;
    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
    view7f080431.setOnClickListener(null);
    view7f080431 = null;
  }
}
