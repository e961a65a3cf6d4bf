// Stand-in for the wheel library's ArrayWheelAdapter (com.wx.wheelview.adapter): rows showing each item's
// text (toString), coloured and sized by the wheel's style and selection.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

public class ArrayWheelAdapter extends BaseWheelAdapter {
    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int height = mWheelView != null ? mWheelView.getItemHeight() : AbsListView.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        Object item = getItem(position);
        tv.setText(item == null ? "" : item.toString());
        WheelView.WheelViewStyle style = mWheelView != null ? mWheelView.getStyle() : new WheelView.WheelViewStyle();
        boolean selected = mWheelView != null && mWheelView.getCurrentPosition() == position;
        tv.setTextColor(selected ? style.selectedTextColor : style.textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        return tv;
    }
}
