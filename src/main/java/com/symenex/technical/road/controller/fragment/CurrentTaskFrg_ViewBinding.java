/*
 * Binds seven view fields of CurrentTaskFrg to ids in its layout and sends clicks on the message
 * area to message(); unbind clears the fields and removes that listener.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * The message area is the only view with a click handler, so it is the one view kept for detaching
 * in unbind.
 */
public class CurrentTaskFrg_ViewBinding implements Unbinder {
  private CurrentTaskFrg target;

  private View view2131231713;

  /**
   * Any missing id makes findRequiredView throw with the field's name. The toolbar image
   * tb_message and the clickable tb_current_task_message are separate views.
   */
  public CurrentTaskFrg_ViewBinding(final CurrentTaskFrg target, View source) {
    this.target = target;

    View view;
    target.image_no_task = Utils.findRequiredViewAsType(source, R.id.act_current_task_image_no_task, "field 'image_no_task'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.frg_current_task_listview, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_current_task_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_new_task = Utils.findRequiredViewAsType(source, R.id.frg_current_task_rl_new_task, "field 'rl_new_task'", RelativeLayout.class);
    target.image_exit_new_task = Utils.findRequiredViewAsType(source, R.id.frg_current_task_image_new_task_exit, "field 'image_exit_new_task'", ImageView.class);
    target.tv_new_task = Utils.findRequiredViewAsType(source, R.id.frg_current_task_tv_new_task, "field 'tv_new_task'", TextView.class);
    target.tb_message = Utils.findRequiredViewAsType(source, R.id.tb_current_task_image_message, "field 'tb_message'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_current_task_message, "method 'message'");
    view2131231713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
  }

  @Override
  public void unbind() {
    CurrentTaskFrg target = this.target;
    // Guards against a double unbind: target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_no_task = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.rl_new_task = null;
    target.image_exit_new_task = null;
    target.tv_new_task = null;
    target.tb_message = null;

    // Removing the listener stops later clicks from calling message() on a fragment whose view
    // fields are now null.
    view2131231713.setOnClickListener(null);
    view2131231713 = null;
  }
}
