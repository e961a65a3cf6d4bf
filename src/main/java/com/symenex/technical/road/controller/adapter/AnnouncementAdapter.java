/*
 * Fills one item_announcement row for each announcement in the list. The constructor passes the
 * list and row layout to BasicAdapter, and bind fills one row by position. Title and content are
 * copied as they are, and the push date is turned into display text.
 */
package com.symenex.technical.road.controller.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.model.bean.Announcement;

import java.util.List;
import java.util.regex.Pattern;

public class AnnouncementAdapter extends BasicAdapter {

    private List<Announcement> data;

    /**
     * The list is also kept in this field because bind reads each announcement from it by
     * position.
     */
    public AnnouncementAdapter(List<Announcement> data) {
        super(data, R.layout.item_announcement);//注意：用哪个布局
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, int position) {
        Announcement t = data.get(position);
        TextView title=holder.getTextView(R.id.item_announcement_tv_title);
        TextView time=holder.getTextView(R.id.item_announcement_tv_time);
        TextView content=holder.getTextView(R.id.item_announcement_tv_content);
        String date=t.getPushDate();
        // Only a string of exactly 13 digits is parsed as epoch milliseconds. A null, empty or
        // other value clears the time view's text.
        if(!TextUtils.isEmpty(date) && Pattern.compile("[0-9]{13}").matcher(date).matches()){
            // Thirteen digits can be at most 9999999999999, which is well within long range, so
            // parseLong cannot overflow here.
            time.setText(StringUtils.getDateFromMileSecond(Long.parseLong(date)));
        } else {
            time.setText("");
        }
        // Title and content are set even when the date was cleared.
        title.setText(t.getTitle());
        content.setText(t.getContent());

    }


}
