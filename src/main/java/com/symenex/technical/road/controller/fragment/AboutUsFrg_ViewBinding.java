/*
 * Connects AboutUsFrg to its inflated layout. The constructor looks up the three text views by id
 * and wires the update button to checkUpdate. unbind undoes both by nulling the fields and
 * removing the listener.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class AboutUsFrg_ViewBinding implements Unbinder {
  private AboutUsFrg target;

  /**
   * Kept only so that unbind can detach the click listener from the update button.
   */
  private View view2131231709;

  public AboutUsFrg_ViewBinding(final AboutUsFrg target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.frg_about_us_version, "field 'tv_version'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.frg_about_us_introduce_detail, "field 'tv_company'", TextView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.frg_about_us_team_detail, "field 'tv_team'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_about_us_update, "method 'checkUpdate'");
    view2131231709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFrg target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_company = null;
    target.tv_team = null;

    view2131231709.setOnClickListener(null);
    view2131231709 = null;
  }
}
