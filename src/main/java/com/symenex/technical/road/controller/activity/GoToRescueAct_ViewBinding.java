/*
 * Connects GoToRescueAct's annotated fields and click methods to views in its layout, in the form
 * the ButterKnife library uses. The constructor looks up each view by id, stores it in the
 * activity's field and attaches a debounced click listener that calls the matching activity
 * method. unbind() clears those fields and detaches the listeners, and a second unbind throws. The
 * status text has a field but no click handler, and the back button has a handler but no field.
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

public class GoToRescueAct_ViewBinding implements Unbinder {
    /**
     * Also records whether the bindings are live: unbind sets it to null, and that null is what
     * makes a second unbind throw.
     */
    private GoToRescueAct target;

    /**
     * Each clickable view is kept in its own field so unbind can remove its listener; one field
     * per click method, seven in all.
     */
    private View view2131230875;
    private View view2131230876;
    private View view2131230874;
    private View view2131230872;
    private View view2131230873;
    private View view2131231734;
    private View view2131231733;

    public GoToRescueAct_ViewBinding(GoToRescueAct target) {
        // The default constructor uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public GoToRescueAct_ViewBinding(final GoToRescueAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the message names the field and
        // method so the failure can be traced to this binding.
        view = Utils.findRequiredView(source, R.id.act_go_to_rescue_item_rescue, "field 'rescueItem' and method 'goToRescue'");
        target.rescueItem = Utils.castView(view, R.id.act_go_to_rescue_item_rescue, "field 'rescueItem'", TaskDetailItem.class);
        view2131230876 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap runs goToRescue only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToRescue();
            }
        });
        view = Utils.findRequiredView(source, R.id.act_go_to_rescue_item_dest, "field 'destItem' and method 'goToDest'");
        target.destItem = Utils.castView(view, R.id.act_go_to_rescue_item_dest, "field 'destItem'", TaskDetailItem.class);
        view2131230875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToDest();
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_go_to_rescue_btn_more, "field 'rl_menu_more' and method 'menuMore'");
        target.rl_menu_more = Utils.castView(view, R.id.tb_go_to_rescue_btn_more, "field 'rl_menu_more'", RelativeLayout.class);
        view2131231734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menuMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.act_go_to_rescue_btn_pause_or_start, "field 'btn_pause_start' and method 'pauseOrStart'");
        target.btn_pause_start = Utils.castView(view, R.id.act_go_to_rescue_btn_pause_or_start, "field 'btn_pause_start'", Button.class);
        view2131230874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseOrStart();
            }
        });
        // The only binding without a listener: it looks up the view and casts it to TextView in
        // one call.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.act_go_to_rescue_tv_status, "field 'tv_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_go_to_rescue_btn_change_status, "field 'btn_change_status' and method 'changeStatus'");
        target.btn_change_status = Utils.castView(view, R.id.act_go_to_rescue_btn_change_status, "field 'btn_change_status'", Button.class);
        view2131230872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.act_go_to_rescue_btn_continue, "field 'btn_continue' and method 'next'");
        target.btn_continue = Utils.castView(view, R.id.act_go_to_rescue_btn_continue, "field 'btn_continue'", Button.class);
        view2131230873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        // Back has no field on the activity, so only the view is stored, which unbind needs to
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.tb_go_to_rescue_btn_back, "method 'back'");
        view2131231733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local variable and the field is cleared before the rest of the
        // work, so a second call fails at the null check.
        GoToRescueAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rescueItem = null;
        target.destItem = null;
        target.rl_menu_more = null;
        target.btn_pause_start = null;
        target.tv_status = null;
        target.btn_change_status = null;
        target.btn_continue = null;

        // Removing each listener means the views no longer hold a reference to the activity
        // through these listeners.
        view2131230876.setOnClickListener(null);
        view2131230876 = null;
        view2131230875.setOnClickListener(null);
        view2131230875 = null;
        view2131231734.setOnClickListener(null);
        view2131231734 = null;
        view2131230874.setOnClickListener(null);
        view2131230874 = null;
        view2131230872.setOnClickListener(null);
        view2131230872 = null;
        view2131230873.setOnClickListener(null);
        view2131230873 = null;
        view2131231733.setOnClickListener(null);
        view2131231733 = null;
    }
}
