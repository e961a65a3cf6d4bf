/*
 * Trip entry that inflates a type label, an address, a date, a time and a divider into itself and
 * sets all of them from XML attributes during construction.
 */
package com.symenex.technical.road.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symenex.technical.R;

public class TripItem extends LinearLayout {
    public TextView tv_type;
    public TextView tv_address;
    public TextView tv_date;
    public TextView tv_time;
    public View line;

    public TripItem(Context context) {
        super(context);
        init(context, null);
    }

    public TripItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * initView has to come first, because the rest of this method writes to the fields it assigns.
     * Index 2 decides the divider, which is shown only when true.
     */
    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TripItem);
        boolean showLine = false;
        if (typedArray.hasValue(2)) {
            showLine = typedArray.getBoolean(2, false);
        }
        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        // Indices 4, 0, 1 and 3 map to type, address, date and time. An attribute left out of the
        // XML gives null and an empty text.
        tv_type.setText(typedArray.getString(4));
        tv_address.setText(typedArray.getString(0));
        tv_date.setText(typedArray.getString(1));
        tv_time.setText(typedArray.getString(3));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_trip, this);
        tv_type = view.findViewById(R.id.item_trip_tv_type);
        tv_address = view.findViewById(R.id.item_trip_tv_addres);
        tv_date = view.findViewById(R.id.item_trip_tv_date);
        tv_time = view.findViewById(R.id.item_trip_tv_time);
        line = view.findViewById(R.id.item_trip_line);
    }
}
