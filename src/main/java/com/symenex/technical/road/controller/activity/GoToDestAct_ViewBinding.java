/*
 * Connects GoToDestAct's annotated view fields and click handlers to views in its layout, in the
 * ButterKnife way. The constructor looks up each required view, casts it into the activity field
 * and installs a DebouncingOnClickListener that forwards to the matching handler. Each clickable
 * view is kept in a field here so it can be detached later. unbind sets the activity's view fields
 * to null and removes the listeners; a second call throws IllegalStateException.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.TaskDetailItem;

public class GoToDestAct_ViewBinding implements Unbinder {
  private GoToDestAct target;

  /**
   * Each clickable view is held so unbind can remove its listener, which captures the activity.
   */
  private View view7f080095;

  private View view7f080094;

  private View view7f0803f2;

  private View view7f080092;

  private View view7f080093;

  private View view7f0803f1;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public GoToDestAct_ViewBinding(GoToDestAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoToDestAct_ViewBinding(final GoToDestAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.act_go_to_dest_item_rescue, "field 'rescueItem' and method 'goToRescue'");
    target.rescueItem = Utils.castView(view, R.id.act_go_to_dest_item_rescue, "field 'rescueItem'", TaskDetailItem.class);
    view7f080095 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next queued
    // task, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRescue();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_go_to_dest_item_dest, "field 'destItem' and method 'goToDest'");
    target.destItem = Utils.castView(view, R.id.act_go_to_dest_item_dest, "field 'destItem'", TaskDetailItem.class);
    view7f080094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDest();
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_go_to_dest_btn_more, "field 'rl_menu_more' and method 'menuMore'");
    target.rl_menu_more = Utils.castView(view, R.id.tb_go_to_dest_btn_more, "field 'rl_menu_more'", RelativeLayout.class);
    view7f0803f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuMore();
      }
    });
    // The status text has no click handler, so it is bound as a typed view only and kept in no
    // field here.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.act_go_to_dest_tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_go_to_dest_btn_change_status, "field 'btn_change_status' and method 'changeStatus'");
    target.btn_change_status = Utils.castView(view, R.id.act_go_to_dest_btn_change_status, "field 'btn_change_status'", Button.class);
    view7f080092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_go_to_dest_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_go_to_dest_btn_continue, "field 'btn_continue'", Button.class);
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The back button binds only a method, so this field is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.tb_go_to_dest_btn_back, "method 'back'");
    view7f0803f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulling target before anything else is what makes a repeat call throw. Removing listeners
   * afterwards stops the views from keeping the activity reachable.
   */
  @Override
  public void unbind() {
    GoToDestAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rescueItem = null;
    target.destItem = null;
    target.rl_menu_more = null;
    target.tv_status = null;
    target.btn_change_status = null;
    target.btn_continue = null;

    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f080094.setOnClickListener(null);
    view7f080094 = null;
    view7f0803f2.setOnClickListener(null);
    view7f0803f2 = null;
    view7f080092.setOnClickListener(null);
    view7f080092 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
    view7f0803f1.setOnClickListener(null);
    view7f0803f1 = null;
  }
}
