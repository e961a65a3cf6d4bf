/*
 * Connects AnnouncementAct's empty-state text and image and its RefreshListView, and sends taps on
 * the text and image to resetGet1 and resetGet2. The two clicked views are also kept here so
 * unbind can remove their listeners before it nulls the activity's fields; unbind may run only
 * once.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.RefreshListView;

public class AnnouncementAct_ViewBinding implements Unbinder {
  private AnnouncementAct target;

  private View view7f08003a;

  private View view7f080038;

  public AnnouncementAct_ViewBinding(AnnouncementAct target) {
    // Looks up views in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementAct_ViewBinding(final AnnouncementAct target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing; the view is then cast for tv_empty and
    // stored for listener removal.
    view = Utils.findRequiredView(source, R.id.act_announcement_tv_empty, "field 'tv_empty' and method 'resetGet1'");
    target.tv_empty = Utils.castView(view, R.id.act_announcement_tv_empty, "field 'tv_empty'", TextView.class);
    view7f08003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetGet1();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_announcement_image_empty, "field 'image_empty' and method 'resetGet2'");
    target.image_empty = Utils.castView(view, R.id.act_announcement_image_empty, "field 'image_empty'", ImageView.class);
    view7f080038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetGet2();
      }
    });
    // The list is bound as a field only; its pull gestures reach the activity through the listener
    // set in initView.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.act_announcement_listview, "field 'refreshListView'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    AnnouncementAct target = this.target;
    // A repeated unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty = null;
    target.image_empty = null;
    target.refreshListView = null;

    // Removes the listeners that captured the activity, so the views no longer refer to it.
    view7f08003a.setOnClickListener(null);
    view7f08003a = null;
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
  }
}
