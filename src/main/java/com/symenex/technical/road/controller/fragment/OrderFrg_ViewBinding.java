/*
 * Binds the order fragment's refreshable list and no-order image fields to views found by id in
 * the given root. Calling unbind clears both fields and the stored target, and calling it a second
 * time throws because the target is already null.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symenex.technical.R;
import com.symenex.technical.road.widget.RefreshListView;

public class OrderFrg_ViewBinding implements Unbinder {
    private OrderFrg target;

    public OrderFrg_ViewBinding(OrderFrg target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.frg_order_refreshlistview, "field 'refreshListView'", RefreshListView.class);
        target.image_no_order = Utils.findRequiredViewAsType(source, R.id.frg_order_image_no_order, "field 'image_no_order'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderFrg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.image_no_order = null;
    }
}
