/*
 * Connects MapAct's layout views and buttons to its fields and handlers, and undoes this on
 * unbind. The constructor finds each required view by id under the source view, casts it and
 * stores it in the matching field. It gives the navi, locate and route buttons debounced click
 * listeners that call navigation, locate and route. The three button views are kept so that unbind
 * can detach their listeners; unbind clears the fields and listeners and throws if it is called a
 * second time.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.symenex.technical.R;

public class MapAct_ViewBinding implements Unbinder {
  private MapAct target;

  private View naviClickView;
  private View locateClickView;
  private View routeClickView;

  public MapAct_ViewBinding(MapAct target) {
    // Without a source view, lookups start at the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapAct_ViewBinding(final MapAct target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'tv_title'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_map_mapView, "field 'mMapView'", MapView.class);
    View view;
    // The navi button is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.act_map_btn_navi, "field 'btn_navi' and method 'navigation'");
    target.btn_navi = Utils.castView(view, R.id.act_map_btn_navi, "field 'btn_navi'", Button.class);
    naviClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.act_map_tv_address, "field 'tv_address'", TextView.class);
    target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.act_map_tv_address_detail, "field 'tv_address_detail'", TextView.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.act_map_tv_mileage, "field 'tv_mileage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_map_btn_locate, "method 'locate'");
    locateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locate();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_map_btn_route, "method 'route'");
    routeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.route();
      }
    });
  }

  @Override
  public void unbind() {
    MapAct target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mMapView = null;
    target.btn_navi = null;
    target.tv_address = null;
    target.tv_address_detail = null;
    target.tv_mileage = null;

    naviClickView.setOnClickListener(null);
    naviClickView = null;
    locateClickView.setOnClickListener(null);
    locateClickView = null;
    routeClickView.setOnClickListener(null);
    routeClickView = null;
  }
}
