/*
 * Binds TripAct's two RelativeLayouts, the timeline container and the empty-state view, and nulls
 * them on unbind, which throws if called a second time.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class TripAct_ViewBinding implements Unbinder {
  private TripAct target;

  public TripAct_ViewBinding(TripAct target) {
    // Searches for the ids under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TripAct_ViewBinding(TripAct target, View source) {
    this.target = target;

    target.rl_trip = Utils.findRequiredViewAsType(source, R.id.act_trip_rl, "field 'rl_trip'", RelativeLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.act_trip_rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TripAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.rl_trip = null;
    target.rl_empty = null;
  }
}
