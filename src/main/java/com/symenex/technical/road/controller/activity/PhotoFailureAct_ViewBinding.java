/*
 * Connects a PhotoFailureAct's layout to its fields and click handlers. The constructor looks up
 * nine views by id and stores them on the activity. Four of them (the photo, the more and continue
 * buttons, and the example row) get debounced listeners that call popupPhotoWindow, morePicture,
 * next and example. Those four views are also kept here so unbind can later detach their listeners
 * and clear the activity's view fields.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symenex.technical.R;

public class PhotoFailureAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value marks the bindings as
   * already cleared.
   */
  private PhotoFailureAct target;

  private View imageClickView;

  private View moreClickView;

  private View continueClickView;

  private View exampleClickView;

  public PhotoFailureAct_ViewBinding(PhotoFailureAct target) {
    // Binds against the window's decor view, so it must run after the activity's content view is
    // set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoFailureAct_ViewBinding(final PhotoFailureAct target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'tv_title'", TextView.class);
    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView throws if the view is not a RoundedImageView, so a layout change shows up here at
    // bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.act_photo_failure_image, "field 'roundedImageView' and method 'popupPhotoWindow'");
    target.roundedImageView = Utils.castView(view, R.id.act_photo_failure_image, "field 'roundedImageView'", RoundedImageView.class);
    imageClickView = view;
    // The debouncing listener ignores taps that come again before the main thread has moved past
    // the first one, so a quick double tap calls popupPhotoWindow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupPhotoWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_photo_failure_btn_more, "field 'btn_more' and method 'morePicture'");
    target.btn_more = Utils.castView(view, R.id.act_photo_failure_btn_more, "field 'btn_more'", Button.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.morePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_photo_failure_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_photo_failure_btn_continue, "field 'btn_continue'", Button.class);
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_photo_failure_tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_photo_failure_ll_example, "field 'll_example' and method 'example'");
    target.ll_example = Utils.castView(view, R.id.act_photo_failure_ll_example, "field 'll_example'", LinearLayout.class);
    exampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.example();
      }
    });
    target.tv_example = Utils.findRequiredViewAsType(source, R.id.act_photo_failure_tv_example, "field 'tv_example'", TextView.class);
    target.tv_example_description = Utils.findRequiredViewAsType(source, R.id.act_photo_failure_tv_description, "field 'tv_example_description'", TextView.class);
    target.image_example = Utils.findRequiredViewAsType(source, R.id.act_photo_failure_image_example, "field 'image_example'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoFailureAct target = this.target;
    // A second unbind fails here instead of repeating the cleanup on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.roundedImageView = null;
    target.btn_more = null;
    target.btn_continue = null;
    target.tv_type = null;
    target.ll_example = null;
    target.tv_example = null;
    target.tv_example_description = null;
    target.image_example = null;

    // Removing the listeners cuts the path from each view back to the activity through the
    // anonymous listener, which nulling the target's fields alone does not do.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    exampleClickView.setOnClickListener(null);
    exampleClickView = null;
  }
}
