/*
 * Binds calendar grid cells for Schedule entries, showing the day number and a shift-coloured
 * marker. Text is orange on the day matching currentDay and light green otherwise. The cell at the
 * selected index instead takes its shift colour as background, with dark green text. setSelection
 * only stores the index, so the highlight moves when cells are next bound.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.model.bean.Schedule;

import java.util.List;

public class ScheduleCalendarAdapter extends BasicAdapter {


    private List<Schedule> data;

    private String currentDay;

    /**
     * -1 matches no position, so no cell is highlighted until setSelection is called with a real
     * index.
     */
    private int selectId = -1;

    public ScheduleCalendarAdapter(List<Schedule> data, String currentDay) {
        super(data, R.layout.item_gridview_schedule);
        this.data = data;
        this.currentDay = currentDay;
    }

    public void setSelection(int selectId) {
        this.selectId = selectId;
    }

    @Override
    public void bind(BasicViewHolder holder, final int position) {

        final Schedule schedule = data.get(position);

        ImageView imageView = holder.getImageView(R.id.item_gridview_schedule_image);
        TextView textView = holder.getTextView(R.id.item_gridview_schedule_tv_date);
        RelativeLayout relativeLayout = holder.getRelativeLayout(R.id.item_gridview_schedule_rl);

        // A date of 0 gives an empty label instead of a day number.
        if (schedule.getDate() != 0) {
            textView.setText(StringUtils.getDayFromMileSecond(schedule.getDate()));
        } else {
            textView.setText("");
        }


        // Chosen before the shift checks, so a selected cell's dark green text overrides the
        // orange or light green set here.
        if (currentDay != null && currentDay.equals(StringUtils.getDayFromMileSecond(schedule.getDate()))) {

            textView.setTextColor(ResUtils.getColor(R.color.common_orange));
        } else {
            textView.setTextColor(ResUtils.getColor(R.color.light_green_text));
        }

        // Reset on every bind; a selected cell with neither shift keeps this colour, so selection
        // shows only on days that have a shift.
        relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));
        imageView.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));


        if (schedule.isDayShift() && schedule.isNightShift()) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_green));

            if (selectId == position) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_green));
                textView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
            }

        } else if (schedule.isDayShift()) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_yellow));

            if (selectId == position) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_yellow));
                textView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
            }
        } else if (schedule.isNightShift()) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_blue));

            if (selectId == position) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_blue));
                textView.setTextColor(ResUtils.getColor(R.color.dark_green_text));
            }
        }


    }


}
