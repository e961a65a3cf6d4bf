/*
 * Feedback photo slot that inflates a caption and an image into itself and sets both from XML
 * attributes once, at construction.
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

public class FeedbackPhotoItem extends LinearLayout {
    public TextView description;
    public ImageView imageView;

    public FeedbackPhotoItem(Context context) {
        super(context);
        init(context, null);
    }

    public FeedbackPhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedbackPhotoItem);
        // Without index 1 the image keeps whatever the layout gives it. With it, getResourceId
        // returns the referenced drawable's id, falling back to 0 when the value is not a resource
        // reference.
        if (typedArray.hasValue(1)) {
            int id = typedArray.getResourceId(1, 0);
            imageView.setImageResource(id);
        }
        // An absent index 0 gives null, which leaves the caption empty.
        description.setText(typedArray.getString(0));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_feedback_photo, this);
        description = view.findViewById(R.id.item_feedback_photo_tv);
        imageView = view.findViewById(R.id.item_feedback_photo_image);
    }
}
