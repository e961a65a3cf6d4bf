// Stand-in for the wheel library's BaseWheelAdapter (com.wx.wheelview.adapter): the rows of a WheelView.
package com.wx.wheelview.adapter;

import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter extends BaseAdapter {
    protected List<?> mList = new ArrayList<>();
    protected WheelView mWheelView;

    /** Called by WheelView.setWheelAdapter. */
    public void attach(WheelView wheelView) {
        mWheelView = wheelView;
    }

    public void setData(List<?> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<?> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
