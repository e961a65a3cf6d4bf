/*
 * Connects SystemAnnouceDialog's title and content TextViews to its tv_title and tv_content
 * fields, and its cancel button to the cancel method. unbind clears the two fields, removes the
 * button's listener, and throws if called a second time.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class SystemAnnouceDialog_ViewBinding implements Unbinder {
  private SystemAnnouceDialog target;

  private View view2131231265;

  public SystemAnnouceDialog_ViewBinding(SystemAnnouceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemAnnouceDialog_ViewBinding(final SystemAnnouceDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dialog_system_announce_tv_title, "field 'tv_title'", TextView.class);
    // tv_content is bound to the tip-detail view id; the lookup throws if that view is missing or
    // is not a TextView.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.dialog_system_announce_tv_tip_detail, "field 'tv_content'", TextView.class);
    // Only the click is bound, with no field on the dialog, so the view is kept in view2131231265
    // for unbind to release.
    view = Utils.findRequiredView(source, R.id.dialog_system_announce_btn_cancel, "method 'cancel'");
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target first lets the dialog's fields still be cleared after this.target becomes
    // null.
    SystemAnnouceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;

    view2131231265.setOnClickListener(null);
    view2131231265 = null;
  }
}
