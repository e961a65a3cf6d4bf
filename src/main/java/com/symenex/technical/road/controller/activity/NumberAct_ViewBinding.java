/*
 * Connects the eight bound fields of NumberAct to views found by id under a root view, and
 * disconnects them again. The one-argument constructor uses the activity's decor view as that
 * root. Each lookup goes through Butter Knife's findRequiredViewAsType, which throws when a view
 * is absent from the layout. unbind nulls every field and forgets the target, so it may run only
 * once per binding.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * 已报数界面
 *
 */

public class NumberAct_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields; set to null on the first unbind.
     */
    private NumberAct target;

    public NumberAct_ViewBinding(NumberAct target) {
        // The decor view is the window's root, so any id in the activity layout can be found under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public NumberAct_ViewBinding(NumberAct target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is missing or of
        // the wrong type.
        target.tv_setoff_rescue = Utils.findRequiredViewAsType(source, R.id.act_number_tv_setoff_rescue, "field 'tv_setoff_rescue'", TextView.class);
        target.tv_rescue_dest = Utils.findRequiredViewAsType(source, R.id.act_number_tv_rescue_dest, "field 'tv_rescue_dest'", TextView.class);
        target.tv_complete = Utils.findRequiredViewAsType(source, R.id.act_number_tv_rescue_complete, "field 'tv_complete'", TextView.class);
        target.image_gps = Utils.findRequiredViewAsType(source, R.id.act_number_image_gps, "field 'image_gps'", ImageView.class);
        target.tv_charge_type = Utils.findRequiredViewAsType(source, R.id.act_number_tv_charge_type, "field 'tv_charge_type'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.act_number_tv_receive_amount, "field 'tv_amount'", TextView.class);
        target.ll_amount = Utils.findRequiredViewAsType(source, R.id.act_number_ll_receive_amount, "field 'll_amount'", LinearLayout.class);
        target.ll_number = Utils.findRequiredViewAsType(source, R.id.act_number_ll, "field 'll_number'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        NumberAct target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views so they can be released.
        target.tv_setoff_rescue = null;
        target.tv_rescue_dest = null;
        target.tv_complete = null;
        target.image_gps = null;

        target.tv_charge_type = null;
        target.tv_amount = null;
        target.ll_amount = null;

        target.ll_number = null;

    }
}
