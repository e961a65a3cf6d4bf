/*
 * Wires the monthly-account fragment's views into its fields and clears them again. The
 * constructor finds a swipe-refresh layout, a list and an empty-state image in the given root view
 * by id, and unbind nulls those fields and the stored target.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symenex.technical.R;

public class MonthlyAccountFrg_ViewBinding implements Unbinder {
    private MonthlyAccountFrg target;

    public MonthlyAccountFrg_ViewBinding(MonthlyAccountFrg target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the quoted text names the field in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frg_monthly_account_swipe_refreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.frg_monthly_account_listview, "field 'listView'", ListView.class);
        target.bg_empty = Utils.findRequiredViewAsType(source, R.id.frg_monthly_account_no_order, "field 'bg_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        MonthlyAccountFrg target = this.target;
        // A second unbind fails here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.listView = null;
        target.bg_empty = null;
    }
}
