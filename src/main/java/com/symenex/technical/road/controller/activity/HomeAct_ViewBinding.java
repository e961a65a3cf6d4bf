package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * Binds HomeAct's drawer, menu list and header views, and the menu, header, music and exit click
 * handlers; unbind() detaches them again.
 */
public class HomeAct_ViewBinding implements Unbinder {
  private HomeAct target;

  private View naviClickView;
  private View headerClickView;
  private View musicClickView;
  private View exitClickView;

  public HomeAct_ViewBinding(HomeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeAct_ViewBinding(final HomeAct target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.act_home_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.naviListView = Utils.findRequiredViewAsType(source, R.id.act_home_navi_listview, "field 'naviListView'", ListView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.navigation_header_tv_username, "field 'tv_username'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.navigation_header_tv_type, "field 'tv_user_type'", TextView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.navigation_header_tv_car, "field 'tv_car'", TextView.class);
    target.image_music_choose = Utils.findRequiredViewAsType(source, R.id.navigation_header_music_choose, "field 'image_music_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_action_navi, "method 'naviMenu'");
    naviClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_header, "method 'personalInfor'");
    headerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalInfor();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_header_ll_music_select, "method 'chooseMusic'");
    musicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_exit_tv, "method 'exit'");
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    HomeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.naviListView = null;
    target.tv_username = null;
    target.tv_user_type = null;
    target.tv_car = null;
    target.image_music_choose = null;

    naviClickView.setOnClickListener(null);
    naviClickView = null;
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    musicClickView.setOnClickListener(null);
    musicClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
  }
}
