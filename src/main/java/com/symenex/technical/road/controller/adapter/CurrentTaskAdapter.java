/*
 * Fills one item_current_task row per task with its type, status, place, car, customer and
 * estimated rescue time. It also sets an image from the service type and status. Every bind first
 * hides four optional views, then shows only the ones the task needs. A countdown appears for
 * unaccepted tasks. A row for a finished task with failed uploads gets a tip and a "look over"
 * link. Tapping that area opens PhotoAct for the task's uuid.
 */
package com.symenex.technical.road.controller.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.controller.activity.PhotoAct;
import com.symenex.technical.road.model.bean.Task;
import com.symenex.technical.road.utils.ImageShowUtils;
import com.symenex.technical.road.utils.StatusUils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrentTaskAdapter extends BasicAdapter {

    private List<Task> data;

    public CurrentTaskAdapter(List<Task> data) {
        super(data, R.layout.item_current_task);//注意：用哪个布局
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, final int position) {
        // t is final because the click listener below captures it. The captured task is the one
        // bound at this position.
        final Task t = data.get(position);
        holder.getTextView(R.id.item_current_task_tv_type).setText(t.getServiceType());
        // The status text goes through StatusUils.getStatus, but the image call below gets the raw
        // status value.
        holder.getTextView(R.id.item_current_task_tv_status).setText(StatusUils.getStatus(t.getCurrentStatus()));
        holder.getTextView(R.id.item_current_task_tv_address).setText(t.getRescuePlace());
        holder.getTextView(R.id.item_current_task_tv_car_number).setText(t.getCarNumber());
        holder.getTextView(R.id.item_current_task_tv_customer_name).setText(t.getCustomerName());
        TextView countDown = holder.getTextView(R.id.item_current_task_tv_count_down);
        ImageShowUtils.setImageBackground(holder.getImageView(R.id.item_current_task_image_type),t.getServiceType(),t.getCurrentStatus());
        // A null estimated rescue time, or one that is not exactly 13 digits, is replaced by "0".
        // The view then shows whatever getDateFromMileSecond gives for 0, not empty text.
        String date = t.getEstimatedRescueTime();
        if (date != null) {
            Pattern pattern = Pattern.compile("[0-9]{13}");
            Matcher matcher = pattern.matcher(date);
            if (!matcher.matches()) {
                date = "0";
            }
        }else{
            date = "0";
        }
        // date is now either 13 digits or "0", so parseLong cannot throw here.
        holder.getTextView(R.id.item_current_task_tv_time).setText(StringUtils.getDateFromMileSecond(Long.parseLong(date)));
        RelativeLayout waitRescue = holder.getRelativeLayout(R.id.item_current_task_rl_tip_upload);
        TextView tip = holder.getTextView(R.id.item_current_task_tv_tip_upload);
        TextView lookOver =  holder.getTextView(R.id.item_current_task_tv_tip_upload_look_over);
        //初始状态隐藏
        waitRescue.setVisibility(View.GONE);
        // Every bind resets all four views to GONE. Visibility then depends only on this task, and
        // nothing stays visible from an earlier bind of the same holder.
        tip.setVisibility(View.GONE);
        lookOver.setVisibility(View.GONE);
        countDown.setVisibility(View.GONE);
        // The countdown is shown only for the exact status "UN_ACCEPT". A null status gives false
        // because equals is called on the literal.
        if ("UN_ACCEPT".equals(t.getCurrentStatus())) {
            countDown.setVisibility(View.VISIBLE);
            countDown.setText(StringUtils.getTimeFromSecond(t.getEstimatedAcceptanceTime()));
        }
        // The upload views appear only when isFinish is 1 and the failure count is above zero. For
        // example, a count of 3 shows all three views and formats 3 into the tip text.
        if (t.getIsFinish() == 1) {
            if (t.getUploadFailureNum() > 0) {
                waitRescue.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                lookOver.setVisibility(View.VISIBLE);

                // The same resource string is passed to getUnderline as both arguments.
                String str = ResUtils.getString(R.string.item_current_task_tv_tip_upload_fail_look_over);
                lookOver.setText(SpanStringUtils.getUnderline(str, ResUtils.getString(R.string.item_current_task_tv_tip_upload_fail_look_over)));
                str = ResUtils.getString(R.string.item_current_task_tv_tip_upload_fail, t.getUploadFailureNum());
                tip.setText(str);
            }else {
                waitRescue.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
            }
        }


        // A new listener replaces the old one on every bind. A GONE layout gets no clicks, so in
        // practice only rows showing the upload tip respond.
        waitRescue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoAct.startActivity(view.getContext(),t.getUuid(),true);
            }
        });
    }
}
