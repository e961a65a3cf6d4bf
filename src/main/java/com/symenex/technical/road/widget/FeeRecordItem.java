/*
 * Read-only fee row that inflates an icon, four text views and a divider into itself. It fills the
 * texts and the divider's visibility from XML attributes once, during construction. The views are
 * public fields, so callers can change them later.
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

public class FeeRecordItem extends LinearLayout {
    public ImageView image_type;
    public TextView tv_type;
    public TextView tv_money;
    public TextView tv_time;
    public TextView tv_location;
    public View line;

    public FeeRecordItem(Context context) {
        super(context);
        init(context, null);
    }

    public FeeRecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The raw indices are positions in R.styleable.FeeRecordItem and must follow that array's
     * order. Index 2 controls the divider, and indices 4, 1, 0 and 3 fill type, money, location
     * and time. A text attribute not set in XML yields null, and that view shows nothing. The icon
     * keeps whatever the layout defines.
     */
    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeeRecordItem);
        boolean showLine = false;
        if (typedArray.hasValue(2)) {
            showLine = typedArray.getBoolean(2, false);
        }
        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        tv_type.setText(typedArray.getString(4));
        tv_money.setText(typedArray.getString(1));
        tv_location.setText(typedArray.getString(0));
        tv_time.setText(typedArray.getString(3));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_fee_record, this);
        image_type = view.findViewById(R.id.item_fee_record_image_type);
        tv_type = view.findViewById(R.id.item_fee_record_tv_type);
        tv_money = view.findViewById(R.id.item_fee_record_tv_money);
        tv_time = view.findViewById(R.id.item_fee_record_tv_time);
        tv_location = view.findViewById(R.id.item_fee_record_tv_location);
        line = view.findViewById(R.id.item_fee_record_line);
    }
}
