/*
 * Chooses the icon for a rescue order from its service type and progress status. status_list holds
 * the service type labels, and the three drawable arrays hold, at the same index, the
 * not-accepted, finished and in-progress icon for that type. All four arrays must therefore keep
 * the same order and a length of 18.
 */
package com.symenex.technical.road.utils;

import android.widget.ImageView;

import com.symenex.technical.R;

public class ImageShowUtils {
    private static String[] status_list = {"事故检测", "机场接送", "地库牵引", "换电瓶", "搭电",
            "充气", "代驾", "送油", "顺风车", "单拖", "拖车", "快修", "送钥匙", "困境救援",
            "换胎", "开锁", "送水", "其他"};
    private static int[] image_noaccpet_list = {R.drawable.n_accident_survey, R.drawable.n_airport_service,
            R.drawable.n_basement_traction, R.drawable.n_changing_the_battery, R.drawable.n_charge_up,
            R.drawable.n_charge, R.drawable.n_driving, R.drawable.n_gas_oil,
            R.drawable.n_hitch_hike, R.drawable.n_otter_trailer, R.drawable.n_trailer, R.drawable.n_quick_service, R.drawable.n_send_key,
            R.drawable.n_the_plight_of_rescue, R.drawable.n_tire, R.drawable.n_unlocking, R.drawable.n_water, R.drawable.n_other};
    private static int[] image_finish_list = {R.drawable.f_accident_survey, R.drawable.f_airport_service,
            R.drawable.f_basement_traction, R.drawable.f_changing_the_battery, R.drawable.f_charge_up,
            R.drawable.f_charge, R.drawable.f_driving, R.drawable.f_gas_oil,
            R.drawable.f_hitch_hike, R.drawable.f_otter_trailer, R.drawable.f_trailer, R.drawable.f_quick_service, R.drawable.f_send_key,
            R.drawable.f_the_plight_of_rescue, R.drawable.f_tire, R.drawable.f_unlocking, R.drawable.f_water, R.drawable.f_other};
    private static int[] image_dealing_list = {R.drawable.d_accident_survey, R.drawable.d_airport_service,
            R.drawable.d_basement_traction, R.drawable.d_changing_the_battery, R.drawable.d_charge_up,
            R.drawable.d_charge, R.drawable.d_driving, R.drawable.d_gas_oil,
            R.drawable.d_hitch_hike, R.drawable.d_otter_trailer, R.drawable.d_trailer, R.drawable.d_quick_service, R.drawable.d_send_key,
            R.drawable.d_the_plight_of_rescue, R.drawable.d_tire, R.drawable.d_unlocking, R.drawable.d_water, R.drawable.d_other};


    public static void setImageBackground(ImageView view, String service_type,String rescue_action_status) {
        for (int i = 0; i < status_list.length; i++) {
            // A service_type that matches no label, or is null, leaves the view's image unchanged;
            // e.g. the fifth label (index 4) with COMPLETED sets f_charge_up.
            if (status_list[i].equals(service_type)) {
                // UN_ACCEPT picks the not-accepted icon; COMPLETED, CACELRESCUE and RESCUE_FAILED
                // pick the finished icon; any other status, null included, picks the in-progress
                // icon.
                if ("UN_ACCEPT".equals(rescue_action_status)) {
                    view.setImageResource(image_noaccpet_list[i]);
                }else if ("COMPLETED".equals(rescue_action_status)||"CACELRESCUE".equals(rescue_action_status)||
                        "RESCUE_FAILED".equals(rescue_action_status)){
                    view.setImageResource(image_finish_list[i]);
                }else {
                    view.setImageResource(image_dealing_list[i]);
                }
            }
        }


    }
}
