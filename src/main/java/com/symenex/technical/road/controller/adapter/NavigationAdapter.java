/*
 * Fills one item_navigation row for each menu label. The label is matched against localized
 * resource strings, and the match picks an icon drawable and the displayed text. The comparison is
 * against resource text, so the labels in the list must come from the same string resources for
 * any branch to match.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.ResUtils;

import java.util.List;

public class NavigationAdapter extends BasicAdapter {

    /**
     * Package-private, unlike the other adapters' private list fields.
     */
    List<String> data;
    public NavigationAdapter(List<String> data) {
        super(data,R.layout.item_navigation);
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder vh, int position) {
        // The entries are compared as display text, so a label that matches no resource string
        // takes no branch.
        String s = data.get(position);
        ImageView icon = vh.getImageView(R.id.item_navigation_image_icon);
        TextView text = vh.getTextView(R.id.item_navigation_tv_type);
        // The checks run in order and the first equal string wins. Each branch then sets the text
        // to that same resource string.
        if(ResUtils.getString(R.string.navigation_home).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_home_style);
            text.setText(ResUtils.getString(R.string.navigation_home));
        }else if(ResUtils.getString(R.string.navigation_combined).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_combined_style);
            text.setText(ResUtils.getString(R.string.navigation_combined));
        }else if(ResUtils.getString(R.string.navigation_accounting).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_accounting_style);
            text.setText(ResUtils.getString(R.string.navigation_accounting));
        }else if(ResUtils.getString(R.string.navigation_cost).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_cost_style);
            text.setText(ResUtils.getString(R.string.navigation_cost));
        }else if(ResUtils.getString(R.string.navigation_work).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_work_style);
            text.setText(ResUtils.getString(R.string.navigation_work));
        }else if(ResUtils.getString(R.string.navigation_about).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_about_us_style);
            text.setText(ResUtils.getString(R.string.navigation_about));
        }else if(ResUtils.getString(R.string.navigation_usage_feedback).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_usage_feedback_style);
            text.setText(ResUtils.getString(R.string.navigation_usage_feedback));
        }else if(ResUtils.getString(R.string.navigation_schedule).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_schedule_style);
            text.setText(ResUtils.getString(R.string.navigation_schedule));
        }else if(ResUtils.getString(R.string.navigation_car).equals(s)){
            icon.setBackgroundResource(R.drawable.navi_car_style);
            text.setText(ResUtils.getString(R.string.navigation_car));
        }else if(ResUtils.getString(R.string.navigation_car_table).equals(s)) {
            // The car table entry reuses the car icon style and differs only in its text.
            icon.setBackgroundResource(R.drawable.navi_car_style);
            text.setText(ResUtils.getString(R.string.navigation_car_table));
        }
    }
}
