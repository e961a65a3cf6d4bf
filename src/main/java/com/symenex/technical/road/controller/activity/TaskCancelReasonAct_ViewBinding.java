/*
 * Binds TaskCancelReasonAct's three radio images, its cancel button and its text box. It routes
 * taps on the button to cancelOrder and taps on the three reason rows to selectReason1,
 * selectReason2 and selectReason3. The reason rows have no field in the activity, so their views
 * are kept only here, for unbind to clear.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class TaskCancelReasonAct_ViewBinding implements Unbinder {
  private TaskCancelReasonAct target;

  private View btnCancelView;
  private View reason1View;
  private View reason2View;
  private View reason3View;

  /**
   * When no root view is given, views are searched from the window's decor view.
   */
  public TaskCancelReasonAct_ViewBinding(TaskCancelReasonAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskCancelReasonAct_ViewBinding(final TaskCancelReasonAct target, View source) {
    this.target = target;

    View view;
    target.image_reason_1 = Utils.findRequiredViewAsType(source, R.id.act_task_cancel_image_reason_1, "field 'image_reason_1'", ImageView.class);
    target.image_reason_2 = Utils.findRequiredViewAsType(source, R.id.act_task_cancel_image_reason_2, "field 'image_reason_2'", ImageView.class);
    target.image_reason_3 = Utils.findRequiredViewAsType(source, R.id.act_task_cancel_image_reason_3, "field 'image_reason_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_task_cancel_btn, "field 'btn_cancel' and method 'cancelOrder'");
    target.btn_cancel = Utils.castView(view, R.id.act_task_cancel_btn, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.act_task_cancel_edit, "field 'edit'", EditText.class);
    // The row is looked up by id only, with no cast, because it serves purely as a click target.
    view = Utils.findRequiredView(source, R.id.act_task_cancel_ll_reason_1, "method 'selectReason1'");
    reason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason1();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_task_cancel_ll_reason_2, "method 'selectReason2'");
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason2();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_task_cancel_ll_reason_3, "method 'selectReason3'");
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReason3();
      }
    });
  }

  @Override
  public void unbind() {
    TaskCancelReasonAct target = this.target;
    // unbind can be used only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_reason_1 = null;
    target.image_reason_2 = null;
    target.image_reason_3 = null;
    target.btn_cancel = null;
    target.edit = null;

    // Each listener captures the activity, so all four are cleared before their views are dropped.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
  }
}
