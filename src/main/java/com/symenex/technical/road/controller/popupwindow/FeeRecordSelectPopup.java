package com.symenex.technical.road.controller.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.road.controller.activity.FeeRecordAct;
import com.symenex.technical.road.controller.adapter.FeeRecordSelectAdapter;

import java.util.List;

/**
 * 费用流水的年份/月份/类型下拉选择
 */
public class FeeRecordSelectPopup {

    /**
     * 在anchor下方弹出列表，选中后写入label并通知FeeRecordAct
     *
     * @param label 显示选中项的TextView（年、月或类型），据其id决定调用哪个setter
     * @param arrow 箭头，弹出时朝上
     */
    public static void show(final FeeRecordAct act, RelativeLayout anchor, final TextView label, final ImageView arrow, final List<String> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        View view = LayoutInflater.from(act).inflate(R.layout.popup_fee_record_select, null);
        ListView listView = view.findViewById(R.id.popup_fee_record_select_listview);
        listView.setAdapter(new FeeRecordSelectAdapter(items));

        final PopupWindow popupWindow = new PopupWindow(view, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.bg_layout)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setRotation(0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = items.get(position);
                label.setText(item);
                popupWindow.dismiss();
                int labelId = label.getId();
                if (labelId == R.id.act_fee_record_tv_select_year) {
                    act.setSelectYear(item);
                } else if (labelId == R.id.act_fee_record_tv_select_month) {
                    act.setSelectMonth(item);
                } else if (labelId == R.id.act_fee_record_tv_select_type) {
                    act.setSelecttype(item);
                }
            }
        });

        arrow.setRotation(180);
        popupWindow.showAsDropDown(anchor);
    }
}
