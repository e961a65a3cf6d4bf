/*
 * Form row that inflates a label, a text field and an optional divider into itself, sets the label
 * and divider from XML attributes at construction, and then reads and writes the field through
 * getText, setText and setError.
 */
package com.symenex.technical.road.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symenex.technical.R;

public class AddFeeRecordItem extends LinearLayout {
    public View line;
    public TextView tv_type;
    public EditText edit;

    public AddFeeRecordItem(Context context) {
        super(context);
        init(context, null);
    }

    public AddFeeRecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * initView has to run first, because the attribute values are applied to the child views it
     * looks up. If index 0 is absent or false, the divider is GONE and takes no layout space.
     */
    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddFeeRecordItem);
        boolean showLine = false;
        if (typedArray.hasValue(0)) {
            showLine = typedArray.getBoolean(0, false);
        }
        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        tv_type.setText(typedArray.getString(1));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_add_fee_record, this);
        tv_type = view.findViewById(R.id.item_add_fee_record_tv_type);
        edit = view.findViewById(R.id.item_add_fee_record_edit);
        line = view.findViewById(R.id.item_add_fee_record_line);
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String str) {
        edit.setText(str);
    }

    /**
     * The message appears as the EditText's error indicator; passing null clears it.
     */
    public void setError(String id) {
        edit.setError(id);
    }
}
