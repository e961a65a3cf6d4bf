/*
 * Shows fee records as one flat list made of date header rows and fee rows. getItemViewType
 * decides the kind: an entry with a non-blank date is a header, and any other entry is a fee row.
 * getView inflates a fresh layout for the chosen kind on every call, without reusing convertView.
 * A fee row maps its type code to a label and icon, and shows the amount, the hour and minute, and
 * the address. A header turns the yyyy-MM-dd date into Chinese text plus a weekday.
 */
package com.symenex.technical.road.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.road.model.bean.FeeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {

    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private List<FeeInfo> data = null;

    private Context context;


    //星期数组
    String[] week_days = {"周日","周一","周二","周三","周四","周五","周六"};

    /**
     * The ordinals GROUP = 0 and ITEM = 1 are the view type ids. That keeps them within the two
     * types reported by getViewTypeCount.
     */
    enum ItemType{
        GROUP,ITEM
    }

    public MoneyRecordAdapter(List<FeeInfo> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public int getCount() {
        int count=0;
        if (data != null) {
            count = data.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (data != null) {
            ret = data.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        // Indexes data directly, so this assumes a non-null list, which holds whenever getCount is
        // above zero.
        FeeInfo t = data.get(position);

        if(getItemViewType(position) == ItemType.ITEM.ordinal()) {
            ret = LayoutInflater.from(context).inflate(R.layout.item_fee_record, null);
            ImageView imageView = ret.findViewById(R.id.item_fee_record_image_type);
            TextView takeMoneyWay=ret.findViewById(R.id.item_fee_record_tv_type);
            TextView money=ret.findViewById(R.id.item_fee_record_tv_money);
            TextView time=ret.findViewById(R.id.item_fee_record_tv_time);
            TextView location=ret.findViewById(R.id.item_fee_record_tv_location);
            String type = t.getType();
            // A type code that matches none of the six keeps the layout's default label and icon.
            // A null type throws here, because equals is called on the value.
            if ( type.equals("FUEL_COST")){
                takeMoneyWay.setText("油费");
                imageView.setImageResource(R.drawable.add_fee_oil);
            }else if ( type.equals("MAINTENANCE_FEE")){
                takeMoneyWay.setText("维修费");
                imageView.setImageResource(R.drawable.add_fee_repair);
            }else if ( type.equals("MEAL_COST")){
                takeMoneyWay.setText("餐费");
                imageView.setImageResource(R.drawable.add_fee_meal);
            }else if ( type.equals("PARKING_FEE")){
                takeMoneyWay.setText("停车费");
                imageView.setImageResource(R.drawable.add_fee_parking);
            }else if ( type.equals("ROAD_TOLL")){
                takeMoneyWay.setText("路桥费");
                imageView.setImageResource(R.drawable.add_fee_road);
            }else if ( type.equals("OTHER_COST")){
                takeMoneyWay.setText("其他费用");
                imageView.setImageResource(R.drawable.add_fee_other);
            }
            // String concatenation turns the amount into text as Java prints it.
            money.setText(""+ t.getTotalAmount());
            // HH gives hours 0 to 23, so a check-in at 00:15 shows as 00:15.
            time.setText(new SimpleDateFormat("HH:mm").format(t.getCheckInTime()));
            location.setText(t.getAddress());
        }else   {
            ret = LayoutInflater.from(context).inflate(R.layout.item_fee_record_group, null);
            TextView groupTime=ret.findViewById(R.id.item_fee_record_tv_time);
            String dateStr = "";
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(t.getDate()));
                // A yyyy-MM-dd string has two hyphens. The first replace gives 年, the second gives
                // 月, and the third finds no hyphen, so the text reads yyyy年MM月dd.
                dateStr = t.getDate().replaceFirst("-", "年").replaceFirst("-", "月").replaceFirst("-", "日");
                // The weekday comes from the parsed Calendar, not from the string, and is added
                // after a space.
                dateStr = dateStr + " " + week_days[cal.get(Calendar.DAY_OF_WEEK)-1];
            } catch (ParseException e) {
                e.printStackTrace();
                dateStr = t.getDate().replaceFirst("-", "年").replaceFirst("-", "月").replaceFirst("-", "日"); //默认值
            }
            groupTime.setText(dateStr);
        }
        return ret;
    }


    @Override
    public int getItemViewType(int position) {
        // With a null or empty list the result is GROUP.
        int ret = ItemType.GROUP.ordinal();
        if (data != null && data.size() > 0) {
            // A date that is only spaces counts as blank because of trim. Such an entry is
            // rendered as a fee row.
            if (data.get(position).getDate() != null && data.get(position).getDate().trim().length() != 0) {
                ret = ItemType.GROUP.ordinal();
            } else {
                ret = ItemType.ITEM.ordinal();
            }
        }
        return ret;
    }
}
