package com.symenex.technical.road.controller.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.symenex.technical.R;
import com.symenex.technical.road.controller.activity.DialPhoneAct;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.activity.TaskFailureReasonAct;
import com.symenex.technical.road.controller.dialog.StopTaskDialog;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.Task;

/**
 * 任务页面右上角"更多"菜单
 * Contacts (DialPhoneAct without Continue), order detail, and ending the task: stop (StopTaskDialog)
 * before arrival at the rescue site, rescue failed (TaskFailureReasonAct) after it.
 */
public class MenuMorePopup {

    /**
     * @param anchor         the "more" button; the menu drops down under it
     * @param uuid           task uuid
     * @param showContacts   show the contacts entry
     * @param isArriveRescue arrived at the rescue site: "rescue failed" instead of "stop task"
     * @param showStopTask   show the stop task / rescue failed entry
     */
    public static void show(View anchor, final String uuid, boolean showContacts, final boolean isArriveRescue, boolean showStopTask) {
        final Context context = anchor.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);

        View tv_contacts = contentView.findViewById(R.id.popup_menu_more_tv_contacts);
        View tv_order_detail = contentView.findViewById(R.id.popup_menu_more_tv_order_detail);
        View tv_stop_task = contentView.findViewById(R.id.popup_menu_more_tv_stop_task);
        View tv_rescue_failed = contentView.findViewById(R.id.popup_menu_more_tv_rescue_failed);

        tv_contacts.setVisibility(showContacts ? View.VISIBLE : View.GONE);
        tv_stop_task.setVisibility(showStopTask && !isArriveRescue ? View.VISIBLE : View.GONE);
        tv_rescue_failed.setVisibility(showStopTask && isArriveRescue ? View.VISIBLE : View.GONE);

        tv_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                DialPhoneAct.startActivity(context, uuid, false);
            }
        });
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Task task = DatabaseHelper.getInstance(context).selectTaskByUuid(uuid);
                if (task != null) {
                    OrderDetailAct.startActivity(context, task.getServiceType(), uuid, true);
                }
            }
        });
        tv_stop_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                StopTaskDialog.startActivity(context, uuid);
            }
        });
        tv_rescue_failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                TaskFailureReasonAct.startActivity(context, uuid, "RESCUE_FAILED", false);
            }
        });

        popupWindow.showAsDropDown(anchor);
    }
}
