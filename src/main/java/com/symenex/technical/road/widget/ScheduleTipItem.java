/*
 * Schedule reminder entry that inflates a coloured marker image and two text views into itself and
 * fills them from XML attributes once, during construction.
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
import com.symenex.technical.core.utils.ResUtils;

public class ScheduleTipItem extends LinearLayout {
    public ImageView imageView;
    public TextView tv_title;
    public TextView tv_time;

    public ScheduleTipItem(Context context) {
        super(context);
        init(context, null);
    }

    public ScheduleTipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScheduleTipItem);
        // When index 0 is absent, the marker keeps its background from the layout. The ResUtils
        // colour is only the fallback that getColor uses inside this branch.
        if (typedArray.hasValue(0)) {
            int color = typedArray.getColor(0, ResUtils.getColor(R.color.bg_layout));
            imageView.setBackgroundColor(color);
        }
        // Index 2 becomes the title, and index 1 goes into the view with the day id. Missing
        // strings show as empty.
        tv_title.setText(typedArray.getString(2));
        tv_time.setText(typedArray.getString(1));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_schedule_tip, this);
        imageView = view.findViewById(R.id.item_schedule_tip_image);
        tv_title = view.findViewById(R.id.item_schedule_tip_tv_title);
        tv_time = view.findViewById(R.id.item_schedule_tip_tv_day);
    }
}
