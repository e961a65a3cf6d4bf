/*
 * Connects UpdateApkDialog's update_tv text view and btn_download button to its fields, and the
 * download and cancel buttons to its download and cancel methods. Both button views are kept in
 * view2131231274 and view2131231273, so unbind can remove their listeners after clearing the
 * fields. unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class UpdateApkDialog_ViewBinding implements Unbinder {
  private UpdateApkDialog target;

  private View view2131231274;

  private View view2131231273;

  public UpdateApkDialog_ViewBinding(UpdateApkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateApkDialog_ViewBinding(final UpdateApkDialog target, View source) {
    this.target = target;

    View view;
    // Requires the tip-detail view to exist and to be a TextView, or binding fails.
    target.update_tv = Utils.findRequiredViewAsType(source, R.id.dialog_update_apk_tv_tip_detail, "field 'update_tv'", TextView.class);
    // This one view is both the btn_download field and the trigger for download, so it is found
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.dialog_update_apk_btn_download, "field 'btn_download' and method 'download'");
    target.btn_download = Utils.castView(view, R.id.dialog_update_apk_btn_download, "field 'btn_download'", Button.class);
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    // Cancel is bound for clicks only; UpdateApkDialog gets no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_update_apk_btn_cancel, "method 'cancel'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    UpdateApkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_tv = null;
    target.btn_download = null;

    // Listeners are removed from both kept views, so no click can reach the dialog after unbind.
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
  }
}
