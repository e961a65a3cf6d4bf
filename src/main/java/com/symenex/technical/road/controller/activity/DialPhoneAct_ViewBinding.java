/*
 * Binds the views of a DialPhoneAct layout onto the activity's fields and wires six clickable
 * views to its methods, then undoes both in unbind. The constructor looks up each view under a
 * source view and casts it to the field's type. Each click goes through a
 * DebouncingOnClickListener to a method on the target. The views that carry listeners are also
 * kept in this object's fields, so unbind can detach their listeners. unbind may run only once per
 * instance.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class DialPhoneAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means unbind has already run.
   */
  private DialPhoneAct target;

  /**
   * Holds the continue button so unbind can remove its listener; each following view field does
   * the same for one other clickable view.
   */
  private View view2131230787;

  private View view2131230790;

  private View view2131230789;

  private View view2131230788;

  private View view2131231716;

  private View view2131231717;

  public DialPhoneAct_ViewBinding(DialPhoneAct target) {
    // Searches the activity's whole window decor view, so the activity must already have its
    // content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialPhoneAct_ViewBinding(final DialPhoneAct target, View source) {
    this.target = target;

    // Reused for each clickable view: the lookup result is cast into the target's field and also
    // kept in this object's own field.
    View view;
    // Each required lookup fails with an exception if the id is absent under source; the quoted
    // text names the field in that failure message.
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.tv_owner_phone = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_owner_phone, "field 'tv_owner_phone'", TextView.class);
    target.tv_appointer_name = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_appointer_name, "field 'tv_appointer_name'", TextView.class);
    target.tv_appointer_phone = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_appointer_phone, "field 'tv_appointer_phone'", TextView.class);
    target.tv_accept_name = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_accept_name, "field 'tv_accept_name'", TextView.class);
    target.tv_accept_phone = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_tv_accept_phone, "field 'tv_accept_phone'", TextView.class);
    target.ll_owner = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_ll_owner, "field 'll_owner'", RelativeLayout.class);
    target.ll_appoint = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_ll_appoint, "field 'll_appoint'", RelativeLayout.class);
    target.ll_accept = Utils.findRequiredViewAsType(source, R.id.act_dial_phone_ll_accept, "field 'll_accept'", RelativeLayout.class);
    // The description names both the field and the click method, because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.act_dial_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_dial_btn_continue, "field 'btn_continue'", Button.class);
    view2131230787 = view;
    // The anonymous listener captures the final target, so it reaches the activity even though
    // this.target is cleared later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_dial_phone_image_owner, "field 'btn_owner' and method 'dialToOwner'");
    target.btn_owner = Utils.castView(view, R.id.act_dial_phone_image_owner, "field 'btn_owner'", ImageView.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialToOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_dial_phone_image_appointer, "field 'btn_appointer' and method 'dialToAppointer'");
    target.btn_appointer = Utils.castView(view, R.id.act_dial_phone_image_appointer, "field 'btn_appointer'", ImageView.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialToAppointer();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_dial_phone_image_accept, "field 'btn_accept' and method 'dialToAccepter'");
    target.btn_accept = Utils.castView(view, R.id.act_dial_phone_image_accept, "field 'btn_accept'", ImageView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialToAccepter();
      }
    });
    // The back and detail views are looked up only to attach listeners; no target field receives
    // them.
    view = Utils.findRequiredView(source, R.id.tb_dial_phone_btn_back, "method 'back'");
    view2131231716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_dial_phone_btn_detail, "method 'detail'");
    view2131231717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields below are still nulled on
    // the activity.
    DialPhoneAct target = this.target;
    // A second unbind call throws here instead of failing later on the already-cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_owner_name = null;
    target.tv_owner_phone = null;
    target.tv_appointer_name = null;
    target.tv_appointer_phone = null;
    target.tv_accept_name = null;
    target.tv_accept_phone = null;
    target.ll_owner = null;
    target.ll_appoint = null;
    target.ll_accept = null;
    target.btn_continue = null;
    target.btn_owner = null;
    target.btn_appointer = null;
    target.btn_accept = null;

    // Detaching each listener drops the view's hold on the anonymous listener and, through it, on
    // the activity.
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231716.setOnClickListener(null);
    view2131231716 = null;
    view2131231717.setOnClickListener(null);
    view2131231717 = null;
  }
}
