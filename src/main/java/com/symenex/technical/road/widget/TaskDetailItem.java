/*
 * Route stop row with a type label, an address, a detail line, a mileage text, optional left and
 * right icons and an optional divider. initView first inflates the layout into this view and finds
 * the children. init then reads everything else from XML attributes.
 */
package com.symenex.technical.road.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symenex.technical.R;

public class TaskDetailItem extends LinearLayout {
    public ImageView image_left;
    public ImageView image_right;
    public TextView type;
    public TextView address;
    public TextView address_detail;
    public TextView mileage;
    public View line;

    public TaskDetailItem(Context context) {
        super(context);
        init(context, null);
    }

    public TaskDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaskDetailItem);
        boolean showLine = false;
        // Index 5 is the divider flag; when it is absent or false, the divider is hidden.
        if (typedArray.hasValue(5)) {
            showLine = typedArray.getBoolean(5, false);
        }
        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        // Each icon is shown only when its attribute exists. For example, declaring only index 2
        // makes the left icon VISIBLE with that drawable and sets the right one to GONE, so the
        // right icon takes no space.
        if (typedArray.hasValue(2)) {
            image_left.setVisibility(VISIBLE);
            int res = typedArray.getResourceId(2, 0);
            image_left.setImageResource(res);
        } else {
            image_left.setVisibility(GONE);
        }
        if (typedArray.hasValue(3)) {
            image_right.setVisibility(VISIBLE);
            int res = typedArray.getResourceId(3, 0);
            image_right.setImageResource(res);
        } else {
            image_right.setVisibility(GONE);
        }
        // The texts come from indices 6, 0, 1 and 4 of R.styleable.TaskDetailItem, in that order,
        // for type, address, detail and mileage. These numbers must track the styleable array if
        // its attributes change, and any text left out of the XML shows as empty.
        type.setText(typedArray.getString(6));
        address.setText(typedArray.getString(0));
        address_detail.setText(typedArray.getString(1));
        mileage.setText(typedArray.getString(4));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_task_detail_widget, this);
        type = view.findViewById(R.id.item_task_detail_widget_tv_type);
        address = view.findViewById(R.id.item_task_detail_widget_tv_address);
        address_detail = view.findViewById(R.id.item_task_detail_widget_tv_address_detail);
        mileage = view.findViewById(R.id.item_task_detail_widget_tv_mileage);
        image_left = view.findViewById(R.id.item_task_detail_widget_image_left);
        image_right = view.findViewById(R.id.item_task_detail_widget_image_right);
        line = view.findViewById(R.id.item_task_detail_widget_line);
    }
}
