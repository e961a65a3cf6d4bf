/*
 * Connects ResetPswAct's two password EditText fields and its next button to views in the layout,
 * and sends debounced taps on that button to target.next(). The button view is kept here so that
 * unbind can remove its listener. unbind works only once and sets the target's view fields back to
 * null.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class ResetPswAct_ViewBinding implements Unbinder {
  private ResetPswAct target;

  private View btnNextView;

  /**
   * When no root view is given, ids are looked up across the whole window, starting from the decor
   * view.
   */
  public ResetPswAct_ViewBinding(ResetPswAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPswAct_ViewBinding(final ResetPswAct target, View source) {
    this.target = target;

    View view;
    target.edit_psw = Utils.findRequiredViewAsType(source, R.id.act_reset_psw_edit_new, "field 'edit_psw'", EditText.class);
    target.edit_psw_again = Utils.findRequiredViewAsType(source, R.id.act_reset_psw_edit_new_again, "field 'edit_psw_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_reset_psw_btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.act_reset_psw_btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPswAct target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_psw = null;
    target.edit_psw_again = null;
    target.btn_next = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
