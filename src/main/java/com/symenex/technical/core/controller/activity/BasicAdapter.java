package com.symenex.technical.core.controller.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 列表Adapter基类：读取传入的list，用BasicViewHolder缓存item控件
 */
public abstract class BasicAdapter extends BaseAdapter {

    /** 在getView中取parent的context */
    protected Context context;

    private List<?> data;

    private int layout;

    public BasicAdapter(List<?> data, @LayoutRes int layout) {
        this.data = data;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        BasicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new BasicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BasicViewHolder) convertView.getTag();
        }
        bind(holder, position);
        return convertView;
    }

    /**
     * 绑定第position项数据
     */
    public abstract void bind(BasicViewHolder holder, int position);
}
