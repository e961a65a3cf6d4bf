/*
 * Connects ReceivableAct's layout to its fields and click handlers. The constructor stores seven
 * views on the activity and gives debounced listeners to the three platform buttons, calling
 * pay_weixin, pay_ali and pay_ums, and to the toolbar back control, calling back. The back control
 * is bound only for its click. unbind clears the fields and removes the four listeners; it must
 * follow the constructor and can succeed only once.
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

public class ReceivableAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ReceivableAct target;

  private View weixinClickView;

  private View aliClickView;

  private View umsClickView;

  private View backClickView;

  public ReceivableAct_ViewBinding(ReceivableAct target) {
    // Uses the window's decor view, so the activity's content view must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReceivableAct_ViewBinding(final ReceivableAct target, View source) {
    this.target = target;

    target.tb_subtitle = Utils.findRequiredViewAsType(source, R.id.tb_receivable_sub_title, "field 'tb_subtitle'", TextView.class);
    target.image_receivable = Utils.findRequiredViewAsType(source, R.id.act_receivable_image, "field 'image_receivable'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.act_receivable_btn_weixin, "field 'btn_weixin' and method 'pay_weixin'");
    target.btn_weixin = Utils.castView(view, R.id.act_receivable_btn_weixin, "field 'btn_weixin'", Button.class);
    weixinClickView = view;
    // Debouncing keeps a quick double tap from sending two QR requests, since each pay_weixin call
    // starts a new request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay_weixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_receivable_btn_ali, "field 'btn_ali' and method 'pay_ali'");
    target.btn_ali = Utils.castView(view, R.id.act_receivable_btn_ali, "field 'btn_ali'", Button.class);
    aliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay_ali();
      }
    });
    // The layout id ends in umspay while the field is btn_ums; a missing or mistyped view is
    // reported by the field name given in these description strings.
    view = Utils.findRequiredView(source, R.id.act_receivable_btn_umspay, "field 'btn_ums' and method 'pay_ums'");
    target.btn_ums = Utils.castView(view, R.id.act_receivable_btn_umspay, "field 'btn_ums'", Button.class);
    umsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay_ums();
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.act_receivable_tv_money, "field 'tv_money'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.act_receivable_tv_note, "field 'tv_note'", TextView.class);
    // No activity field receives the back control; backClickView is what lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.tb_receivable_btn_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ReceivableAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_subtitle = null;
    target.image_receivable = null;
    target.btn_weixin = null;
    target.btn_ali = null;
    target.btn_ums = null;
    target.tv_money = null;
    target.tv_note = null;

    // Listeners are removed after the activity's fields are cleared, and each view reference is
    // dropped once its listener is gone.
    weixinClickView.setOnClickListener(null);
    weixinClickView = null;
    aliClickView.setOnClickListener(null);
    aliClickView = null;
    umsClickView.setOnClickListener(null);
    umsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
