/*
 * Binds one list row per Schedule day, colouring a marker by shift type and listing the shift
 * times. Both shifts give green, day only gives yellow and night only gives blue; the whole row
 * takes the same colour when currentDay matches the schedule's day-of-month string. A day with
 * neither shift keeps the plain background and an empty detail line.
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

public class ScheduleAdapter extends BasicAdapter {

    private List<Schedule> data;

    /**
     * Compared with StringUtils.getDayFromMileSecond of each schedule's date; null turns off the
     * row highlight.
     */
    private String currentDay;

    public ScheduleAdapter(List<Schedule> data, String currentDay) {
        super(data, R.layout.item_schedule);
        this.data = data;
        this.currentDay = currentDay;
    }


    @Override
    public void bind(BasicViewHolder holder, final int position) {

        final Schedule schedule = data.get(position);

        ImageView imageView = holder.getImageView(R.id.item_schedule_image);
        TextView textView = holder.getTextView(R.id.item_schedule_tv_date);
        TextView textViewDetail = holder.getTextView(R.id.item_schedule_tv_date_detail);
        RelativeLayout relativeLayout = holder.getRelativeLayout(R.id.item_schedule_rl);
        // Resetting both backgrounds and the detail text first means a day with no shift shows
        // none of another row's colours or times.
        relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));
        imageView.setBackgroundColor(ResUtils.getColor(R.color.bg_layout));
        textViewDetail.setText("");

        if (schedule.isDayShift() && schedule.isNightShift()) {

            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_green));

            if (currentDay != null && currentDay.equals(StringUtils.getDayFromMileSecond(schedule.getDate()))) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_green));
            }

            // Two formatted ranges joined by a comma, day first then night, each built from the
            // same string resource with start and end times from getHourSecond.
            textViewDetail.setText(ResUtils.getString(R.string.item_schedule_tv_date_detail, StringUtils.getHourSecond(schedule.getDayStartTime()), StringUtils.getHourSecond(schedule.getDayEndTime())) + ","
                    + ResUtils.getString(R.string.item_schedule_tv_date_detail, StringUtils.getHourSecond(schedule.getNightStartTime()), StringUtils.getHourSecond(schedule.getNightEndTime())));

        } else if (schedule.isDayShift()) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_yellow));

            if (currentDay != null && currentDay.equals(StringUtils.getDayFromMileSecond(schedule.getDate()))) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_yellow));
            }

            textViewDetail.setText(ResUtils.getString(R.string.item_schedule_tv_date_detail, StringUtils.getHourSecond(schedule.getDayStartTime()), StringUtils.getHourSecond(schedule.getDayEndTime())));

        } else if (schedule.isNightShift()) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.common_blue));

            if (currentDay != null && currentDay.equals(StringUtils.getDayFromMileSecond(schedule.getDate()))) {
                relativeLayout.setBackgroundColor(ResUtils.getColor(R.color.common_blue));
            }

            textViewDetail.setText(ResUtils.getString(R.string.item_schedule_tv_date_detail, StringUtils.getHourSecond(schedule.getNightStartTime()), StringUtils.getHourSecond(schedule.getNightEndTime())));
        }

        // Set for every row whatever its shifts, as the day-of-month string followed by the 号
        // suffix.
        textView.setText(StringUtils.getDayFromMileSecond(schedule.getDate()) + "号");


    }


}
