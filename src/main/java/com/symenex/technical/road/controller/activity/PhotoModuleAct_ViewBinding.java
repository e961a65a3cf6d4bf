/*
 * Connects PhotoModuleAct's layout to its fields and click handlers. The constructor finds ten
 * views by id and stores them on the activity, and six views get debounced listeners: the toolbar
 * menu area, the photo, the more and continue buttons, the example row, and the toolbar back
 * control. The back control is bound only for its click and never stored on the activity. All six
 * clicked views are kept here so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symenex.technical.R;

public class PhotoModuleAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which relies on that to reject a second
   * call.
   */
  private PhotoModuleAct target;

  /**
   * The clicked views are tracked here because the back control has no activity field through
   * which unbind could reach it.
   */
  private View moreMenuClickView;

  private View imageClickView;

  private View moreClickView;

  private View continueClickView;

  private View exampleClickView;

  private View backClickView;

  public PhotoModuleAct_ViewBinding(PhotoModuleAct target) {
    // Uses the window's decor view, so the activity's content view must already be set; otherwise
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoModuleAct_ViewBinding(final PhotoModuleAct target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tb_photo_module_title, "field 'tv_title'", TextView.class);
    View view;
    // The toolbar's more control is cast to RelativeLayout; if the layout gives this id another
    // view type, castView throws at bind time.
    view = Utils.findRequiredView(source, R.id.tb_photo_module_btn_more, "field 'rl_menu_more' and method 'more'");
    target.rl_menu_more = Utils.castView(view, R.id.tb_photo_module_btn_more, "field 'rl_menu_more'", RelativeLayout.class);
    moreMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_photo_module_image, "field 'roundedImageView' and method 'popupPhotoWindow'");
    target.roundedImageView = Utils.castView(view, R.id.act_photo_module_image, "field 'roundedImageView'", RoundedImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupPhotoWindow();
      }
    });
    // This button and the toolbar control above both carry "more" in their ids but differ by
    // prefix (act_ for the page body, tb_ for the toolbar) and call different methods, morePicture
    // and more.
    view = Utils.findRequiredView(source, R.id.act_photo_module_btn_more, "field 'btn_more' and method 'morePicture'");
    target.btn_more = Utils.castView(view, R.id.act_photo_module_btn_more, "field 'btn_more'", Button.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.morePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_photo_module_btn_continue, "field 'btn_continue' and method 'next'");
    target.btn_continue = Utils.castView(view, R.id.act_photo_module_btn_continue, "field 'btn_continue'", Button.class);
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.act_photo_module_tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_photo_module_ll_example, "field 'll_example' and method 'example'");
    target.ll_example = Utils.castView(view, R.id.act_photo_module_ll_example, "field 'll_example'", LinearLayout.class);
    exampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.example();
      }
    });
    target.tv_example = Utils.findRequiredViewAsType(source, R.id.act_photo_module_tv_example, "field 'tv_example'", TextView.class);
    target.tv_example_description = Utils.findRequiredViewAsType(source, R.id.act_photo_module_tv_description, "field 'tv_example_description'", TextView.class);
    target.image_example = Utils.findRequiredViewAsType(source, R.id.act_photo_module_image_example, "field 'image_example'", ImageView.class);
    // Only a click handler is wanted for the back control, so the view is neither cast nor
    // assigned to the activity; backClickView is its only reference here.
    view = Utils.findRequiredView(source, R.id.tb_photo_module_btn_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoModuleAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_menu_more = null;
    target.roundedImageView = null;
    target.btn_more = null;
    target.btn_continue = null;
    target.tv_type = null;
    target.ll_example = null;
    target.tv_example = null;
    target.tv_example_description = null;
    target.image_example = null;

    // Each saved view drops its listener, whose anonymous class holds the activity, so the views
    // no longer keep the activity reachable after unbind.
    moreMenuClickView.setOnClickListener(null);
    moreMenuClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    exampleClickView.setOnClickListener(null);
    exampleClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
