/*
 * Labelled feedback input row that inflates a label, an edit field and a divider into itself, then
 * sets the hint, label and divider from XML attributes during construction.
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

public class FeedbackItem extends LinearLayout {
    public View line;
    public TextView type;
    public EditText editText;

    public FeedbackItem(Context context) {
        super(context);
        init(context, null);
    }

    public FeedbackItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedbackItem);
        boolean showline = false;
        if (typedArray.hasValue(1)) {
            showline = typedArray.getBoolean(1, false);
        }
        // The hint is replaced only when index 0 is present, so otherwise a hint from the layout
        // file survives. The label at index 2, by contrast, is always set and becomes empty when
        // the attribute is absent.
        if (typedArray.hasValue(0)) {
            editText.setHint(typedArray.getString(0));
        }
        if (showline) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        type.setText(typedArray.getString(2));
        // recycle returns the array to the shared pool, so it must not be read after this line.
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_feedback, this);
        type = view.findViewById(R.id.item_feedback_tv);
        editText = view.findViewById(R.id.item_feedback_edit);
        line = view.findViewById(R.id.item_feedback_view);
    }
}
