/*
 * Binds the fragment's tab layout and view pager by id when it is constructed, and sets both back
 * to null on unbind.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.symenex.technical.R;

public class ScheduleCalendarFrg_ViewBinding implements Unbinder {
  private ScheduleCalendarFrg target;

  public ScheduleCalendarFrg_ViewBinding(ScheduleCalendarFrg target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if either view is missing or has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.frg_schedule_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.frg_schedule_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScheduleCalendarFrg target = this.target;
    // Because target is cleared below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
