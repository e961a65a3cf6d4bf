/*
 * Connects ForgivePswAct's annotated fields to views in its layout and routes clicks on the two
 * buttons to getVerification and next; unbind reverses all of this. Each lookup is required and
 * throws if the view is missing, so binding must happen after the layout is set.
 */
package com.symenex.technical.road.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symenex.technical.R;

/**
 * function : 忘记密码
 */
public class ForgivePswAct_ViewBinding implements Unbinder {
	private ForgivePswAct target;

	/**
	 * Kept so unbind can remove the click listener from the get-verification button.
	 */
	private View view2131230862;

	private View view2131230863;

	public ForgivePswAct_ViewBinding(ForgivePswAct target) {
		// Without an explicit root, views are looked up in the window's decor view, which holds
		// the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	public ForgivePswAct_ViewBinding(final ForgivePswAct target, View source) {
		this.target = target;

		View view;
		target.edit_phone = Utils.findRequiredViewAsType(source, R.id.act_forgive_psw_edit_phone, "field 'edit_phone'", EditText.class);
		target.edit_code = Utils.findRequiredViewAsType(source, R.id.act_forgive_psw_edit_code, "field 'edit_code'", EditText.class);
		view = Utils.findRequiredView(source, R.id.act_forgive_psw_btn_get_verification, "field 'btn_get_verification' and method 'getVerification'");
		target.btn_get_verification = Utils.castView(view, R.id.act_forgive_psw_btn_get_verification, "field 'btn_get_verification'", Button.class);
		view2131230862 = view;
		// DebouncingOnClickListener drops a click that follows another too quickly, so a double
		// tap calls getVerification once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.getVerification();
			}
		});
		view = Utils.findRequiredView(source, R.id.act_forgive_psw_btn_next, "field 'btn_next' and method 'next'");
		target.btn_next = Utils.castView(view, R.id.act_forgive_psw_btn_next, "field 'btn_next'", Button.class);
		view2131230863 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.next();
			}
		});
	}

	@Override
	public void unbind() {
		ForgivePswAct target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.edit_phone = null;
		target.edit_code = null;
		target.btn_get_verification = null;
		target.btn_next = null;

		view2131230862.setOnClickListener(null);
		view2131230862 = null;
		view2131230863.setOnClickListener(null);
		view2131230863 = null;

		this.target = null;
	}
}
