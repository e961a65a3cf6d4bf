/*
 * Fills DownloadApkDialog's title text, progress bar and download text fields from its layout and
 * hooks the cancel button to downloadCancel. The fields are set on the target before any listener
 * is attached. Unbind reverses both steps, nulling the three view fields on the dialog and
 * removing the click listener, and throws if called twice.
 */
package com.symenex.technical.road.controller.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class DownloadApkDialog_ViewBinding implements Unbinder {
  private DownloadApkDialog target;

  private View view2131231240;

  public DownloadApkDialog_ViewBinding(DownloadApkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadApkDialog_ViewBinding(final DownloadApkDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, throwing if the id is missing or the
    // view is not the expected type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dialog_download_apk_tv, "field 'tv_title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_download_apk_progress, "field 'progressBar'", ProgressBar.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.dialog_download_apk_tv_update, "field 'tv_download'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_download_apk_btn_cancel, "method 'downloadCancel'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the dialog reachable so its fields can be cleared after this.target is
    // set to null.
    DownloadApkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.progressBar = null;
    target.tv_download = null;

    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
