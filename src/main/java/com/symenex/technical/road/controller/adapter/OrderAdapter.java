/*
 * Fills one item_order row per past task with its type, rescue state, place, fault license,
 * customer and accept time. The type image is chosen from the service type together with a fixed
 * status.
 */
package com.symenex.technical.road.controller.adapter;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.model.bean.HistoryTask;
import com.symenex.technical.road.utils.ImageShowUtils;
import com.symenex.technical.road.utils.StatusUils;

import java.util.List;
import java.util.regex.Pattern;

public class OrderAdapter extends BasicAdapter {

    private List<HistoryTask> data;

    public OrderAdapter(List<HistoryTask> data) {
        super(data, R.layout.item_order);//注意：用哪个布局
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, int position) {
        HistoryTask t = data.get(position);
        holder.getTextView(R.id.item_order_tv_type).setText(t.getServiceType());
        // The rescue state is shown as it is, not mapped through StatusUils as in the current task
        // rows.
        holder.getTextView(R.id.item_order_tv_status).setText(t.getRescueState());
        holder.getTextView(R.id.item_order_tv_address).setText(t.getRescuePlace());
        // The car number view shows getFaultLicense.
        holder.getTextView(R.id.item_order_tv_car_number).setText(t.getFaultLicense());
        holder.getTextView(R.id.item_order_tv_customer_name).setText(t.getCustomerName());
        String date=t.getAcceptTime();
        // A null accept time clears the time view. A non-null value that is not 13 digits also
        // clears the time view.
        if (date!=null){
            if(Pattern.compile("[0-9]{13}").matcher(date).matches()){
                // Thirteen digits always fit in a long, so parseLong cannot fail here.
                holder.getTextView(R.id.item_order_tv_time).setText(StringUtils.getDateFromMileSecond(Long.parseLong(date)));
            }else {
                holder.getTextView(R.id.item_order_tv_time).setText("");
            }
        }else {
            holder.getTextView(R.id.item_order_tv_time).setText("");
        }

        // The status passed for the image comes from the task_state_rescue_success resource
        // through getStatusName, not from this task. So every row's icon depends only on its
        // service type.
        ImageShowUtils.setImageBackground(holder.getImageView(R.id.item_order_image_type),t.getServiceType(), StatusUils.getStatusName(ResUtils.getString(R.string.task_state_rescue_success)));

    }

}
