/*
 * Photo section with a title, a time, a divider and a grid of images. Construction inflates the
 * layout and sets the title, time and divider from XML attributes. The grid stays empty until
 * initGridView builds a PhotoAdapter over a caller's list; after that, updateGridView refreshes
 * it.
 */
package com.symenex.technical.road.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.road.controller.adapter.PhotoAdapter;
import com.symenex.technical.road.model.bean.ImageInfo;

import java.util.List;

public class PhotoItem extends LinearLayout {
    public TextView tv_type;
    public TextView tv_time;
    public XGridView gridView;
    public View line;
    public PhotoAdapter adapter;
    public List<ImageInfo> data;

    public PhotoItem(Context context) {
        super(context);
        init(context, null);
    }

    public PhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoItem);
        boolean showline = false;
        if (typedArray.hasValue(0)) {
            showline = typedArray.getBoolean(0, false);
        }
        if (showline) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
        tv_type.setText(typedArray.getString(4));
        tv_time.setText(typedArray.getString(1));
        typedArray.recycle();
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.item_photo, this);
        tv_type = view.findViewById(R.id.item_photo_type);
        tv_time = view.findViewById(R.id.item_photo_time);
        gridView = view.findViewById(R.id.item_photo_gridview);
        line = view.findViewById(R.id.item_photo_line);
    }

    /**
     * row and the two flags are passed unchanged to PhotoAdapter. Each call builds a new adapter
     * and replaces the previous one on the grid.
     */
    public void initGridView(int row, List<ImageInfo> data, boolean editable, boolean imageable) {
        this.data = data;
        adapter = new PhotoAdapter(row, data, editable, imageable);
        gridView.setAdapter(adapter);
    }

    /**
     * adapter is null until initGridView has run, so calling this first throws a
     * NullPointerException.
     */
    public void updateGridView() {
        adapter.notifyDataSetChanged();
    }

    public List<ImageInfo> getData() {
        return data;
    }

    /**
     * Only this field is swapped. The adapter on the grid is neither rebuilt nor notified, so the
     * grid stays tied to the list initGridView received.
     */
    public void setData(List<ImageInfo> data) {
        this.data = data;
    }
}
