package com.symenex.technical.core.controller.activity;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * 按id缓存item中的控件
 */
public class BasicViewHolder {

    private View convertView;

    private SparseArray<View> views = new SparseArray<>();

    public BasicViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View get(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView getTextView(@IdRes int id) {
        return (TextView) get(id);
    }

    public ImageView getImageView(@IdRes int id) {
        return (ImageView) get(id);
    }

    public RelativeLayout getRelativeLayout(@IdRes int id) {
        return (RelativeLayout) get(id);
    }
}
