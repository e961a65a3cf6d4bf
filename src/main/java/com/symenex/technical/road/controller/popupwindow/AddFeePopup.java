package com.symenex.technical.road.controller.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.controller.activity.AddFeeRecordAct;
import com.symenex.technical.road.controller.activity.AddOilFeeRecordAct;

/**
 * 费用登记：选择费用类型（油费、路桥费、维修费、停车费、餐费、其他）
 */
public class AddFeePopup {

    /**
     * 每行显示的类型数
     */
    private static final int COLUMN = 3;

    /**
     * @param anchor       费用统计页的“添加费用”按钮
     * @param oilValue     系统参数 OilStoreHouse
     * @param isNeedCarNum 系统参数 AddOilJudge
     * @param type         系统参数 FeeStatistics，如 "oil#road_bridge#repair#parking#meal#other"
     */
    public static void show(final Activity activity, View anchor, final String oilValue, final String isNeedCarNum, String type,
                            final boolean showWKName, final boolean showWKAddress, final boolean showWKDate,
                            final boolean showWKDescprion, final boolean showGallery) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_add_fee, null);
        LinearLayout ll_type = view.findViewById(R.id.popup_add_fee_ll);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.bg_layout)));
        popupWindow.setOutsideTouchable(true);

        LinearLayout row = null;
        int count = 0;
        String[] types = type == null ? new String[0] : type.split("#");
        for (final String item : types) {
            final int feeType;
            int image;
            int name;
            switch (item.trim()) {
                case "oil":
                    feeType = AddFeeRecordAct.OIL_COST;
                    image = R.drawable.add_fee_oil;
                    name = R.string.act_add_fee_record_tv_oil;
                    break;
                case "road_bridge":
                    feeType = AddFeeRecordAct.ROAD_BRIDGE_COST;
                    image = R.drawable.add_fee_road;
                    name = R.string.act_add_fee_record_tv_road_bridge;
                    break;
                case "repair":
                    feeType = AddFeeRecordAct.REPAIR_COST;
                    image = R.drawable.add_fee_repair;
                    name = R.string.act_add_fee_record_tv_repair;
                    break;
                case "parking":
                    feeType = AddFeeRecordAct.PARKING_COST;
                    image = R.drawable.add_fee_parking;
                    name = R.string.act_add_fee_record_tv_parking;
                    break;
                case "meal":
                    feeType = AddFeeRecordAct.MEAL_COST;
                    image = R.drawable.add_fee_meal;
                    name = R.string.act_add_fee_record_tv_meal;
                    break;
                case "other":
                    feeType = AddFeeRecordAct.OTHER_COST;
                    image = R.drawable.add_fee_other;
                    name = R.string.act_add_fee_record_tv_other;
                    break;
                default:
                    // 未知类型不显示
                    continue;
            }
            if (count % COLUMN == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, UIUtils.dp2Px(12), 0, UIUtils.dp2Px(12));
                ll_type.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            count++;

            LinearLayout ll_item = new LinearLayout(activity);
            ll_item.setOrientation(LinearLayout.VERTICAL);
            ll_item.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(image);
            ll_item.addView(imageView, new LinearLayout.LayoutParams(UIUtils.dp2Px(48), UIUtils.dp2Px(48)));
            TextView textView = new TextView(activity);
            textView.setText(ResUtils.getString(name));
            textView.setTextSize(14);
            textView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
            textView.setGravity(Gravity.CENTER);
            ll_item.addView(textView);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (feeType == AddFeeRecordAct.OIL_COST) {
                        AddOilFeeRecordAct.startActivity(activity, isNeedCarNum, oilValue, showWKName, showWKAddress, showWKDate, showWKDescprion, showGallery);
                    } else {
                        AddFeeRecordAct.startActivity(activity, feeType, showWKName, showWKAddress, showWKDate, showWKDescprion, showGallery);
                    }
                }
            });
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.weight = 1;
            row.addView(ll_item, itemParams);
        }
        // 最后一行不足时补空位，保持对齐
        while (row != null && count % COLUMN != 0) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.weight = 1;
            row.addView(new View(activity), itemParams);
            count++;
        }

        view.findViewById(R.id.popup_add_fee_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
