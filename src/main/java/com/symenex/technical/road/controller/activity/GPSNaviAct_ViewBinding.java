/*
 * Binds GPSNaviAct's navigation view field to its layout view and clears it again on unbind; a
 * second unbind throws.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.symenex.technical.R;

public class GPSNaviAct_ViewBinding implements Unbinder {
	private GPSNaviAct target;

	public GPSNaviAct_ViewBinding(GPSNaviAct target) {
		// Without an explicit root, the view is looked up in the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public GPSNaviAct_ViewBinding(GPSNaviAct target, View source) {
		this.target = target;

		target.mapNaviView = Utils.findRequiredViewAsType(source, R.id.act_gps_navi_view, "field 'mapNaviView'", AMapNaviView.class);
	}

	@Override
	public void unbind() {
		GPSNaviAct target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mapNaviView = null;

		this.target = null;
	}
}
