/*
 * Links a ScheduleFrg's tabLayout and viewPager fields to the views with matching ids inside
 * source, failing if either is missing or has the wrong type; unbind sets both fields back to
 * null.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.symenex.technical.R;

public class ScheduleFrg_ViewBinding implements Unbinder {
  private ScheduleFrg target;

  public ScheduleFrg_ViewBinding(ScheduleFrg target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.frg_schedule_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.frg_schedule_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScheduleFrg target = this.target;
    // Works only once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
