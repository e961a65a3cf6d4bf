/*
 * Binds PersonalInfoAct's rounded image and four text views by resource id, and clears them again
 * in unbind. No click handlers are registered, so unbind only nulls fields.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symenex.technical.R;

public class PersonalInfoAct_ViewBinding implements Unbinder {
  private PersonalInfoAct target;

  /**
   * Searches the activity's whole window, through its decor view, for each id.
   */
  public PersonalInfoAct_ViewBinding(PersonalInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view is not of the requested type, naming the
   * field in the error.
   */
  public PersonalInfoAct_ViewBinding(PersonalInfoAct target, View source) {
    this.target = target;

    target.image_icon = Utils.findRequiredViewAsType(source, R.id.act_personal_info_image, "field 'image_icon'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.act_personal_info_tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.act_personal_info_tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_parking_place = Utils.findRequiredViewAsType(source, R.id.act_personal_info_parking_place, "field 'tv_parking_place'", TextView.class);
    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.act_personal_info_role_name, "field 'tv_role_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoAct target = this.target;
    // The first unbind nulls this.target, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.image_icon = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_parking_place = null;
    target.tv_role_name = null;
  }
}
