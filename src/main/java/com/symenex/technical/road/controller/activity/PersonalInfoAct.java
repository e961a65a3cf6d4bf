/*
 * initView fills the profile texts once, by copying four preference strings into the bound text
 * views. The rounded image view is bound but never set here.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.db.SPHelper;

/**
 * Shows the user's name, phone, role and parking address, all read from the "symenex_user"
 * preferences.
 */
public class PersonalInfoAct extends BasicAct {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalInfoAct.class);
        context.startActivity(intent);
    }

    @BindView(R.id.act_personal_info_image)
    RoundedImageView image_icon;
    @BindView(R.id.act_personal_info_tv_name)
    TextView tv_name;
    @BindView(R.id.act_personal_info_tv_phone)
    TextView tv_phone;
    @BindView(R.id.act_personal_info_role_name)
    TextView tv_role_name;
    @BindView(R.id.act_personal_info_parking_place)
    TextView tv_parking_place;

    public PersonalInfoAct() {
        super(R.layout.act_personal_info, R.string.title_activity_personal_info);
    }

    @Override
    public void initView() {
        initUserInfo();
    }

    /**
     * Rereads the preferences on every call, so calling it again refreshes the texts.
     */
    public void initUserInfo(){
        // Name, phone and role are shown exactly as read, with no placeholder for empty values.
        String name = SPHelper.getString("symenex_user","empName");
        String phone = SPHelper.getString("symenex_user","phone");
        String roleName = SPHelper.getString("symenex_user","roleName");
        String parkingSpotAddress = SPHelper.getString("symenex_user","parkingSpotAddress");
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_role_name.setText(roleName);
        // The literal "null" is treated like a missing address: a stored "null" or "" shows the
        // placeholder 暂无信息 instead.
        if(!"null".equals(parkingSpotAddress) && !TextUtils.isEmpty(parkingSpotAddress)){
            tv_parking_place.setText(parkingSpotAddress);
        }else {
            tv_parking_place.setText("暂无信息");
        }
    }
}
