/*
 * Fills one item_monthly_account row for each account. The row shows the order count, income,
 * mileage, the costs for each fee kind, and bad, common and good counts for three rating groups.
 * Month and time come from the current clock, not from the account. Money and mileage values are
 * each turned into text and then formatted by StringUtils.stringToFloatStr.
 */
package com.symenex.technical.road.controller.adapter;

import android.widget.TextView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAdapter;
import com.symenex.technical.core.controller.activity.BasicViewHolder;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.model.bean.Account;
import com.symenex.technical.road.model.bean.CommentInfo;

import java.util.List;

public class MonthlyAccountAdapter extends BasicAdapter {

    private List<Account> data;

    public MonthlyAccountAdapter(List<Account> data) {
        super(data, R.layout.item_monthly_account);//注意：用哪个布局
        this.data = data;
    }

    @Override
    public void bind(BasicViewHolder holder, int position) {
        TextView month=holder.getTextView(R.id.item_monthly_account_tv_month);
        TextView time=holder.getTextView(R.id.item_monthly_account_tv_time);
        TextView orders=holder.getTextView(R.id.item_monthly_account_tv_orders);
        TextView income=holder.getTextView(R.id.item_monthly_account_tv_income);
        TextView mileage=holder.getTextView(R.id.item_monthly_account_tv_mileage);
        TextView road_bridge=holder.getTextView(R.id.item_monthly_account_tv_road_bridge);
        TextView oil=holder.getTextView(R.id.item_monthly_account_tv_oil);
        TextView repair=holder.getTextView(R.id.item_monthly_account_tv_repair);
        TextView parking=holder.getTextView(R.id.item_monthly_account_tv_parking);
        TextView meal=holder.getTextView(R.id.item_monthly_account_tv_meal);
        TextView others=holder.getTextView(R.id.item_monthly_account_tv_others);
        TextView safe_bad=holder.getTextView(R.id.item_monthly_account_tv_safe_bad);
        TextView safe_common=holder.getTextView(R.id.item_monthly_account_tv_safe_common);
        TextView safe_good=holder.getTextView(R.id.item_monthly_account_tv_safe_good);
        TextView timeliness_bad=holder.getTextView(R.id.item_monthly_account_tv_timeliness_bad);
        TextView timeliness_common=holder.getTextView(R.id.item_monthly_account_tv_timeliness_common);
        TextView timeliness_good=holder.getTextView(R.id.item_monthly_account_tv_timeliness_good);
        TextView service_bad=holder.getTextView(R.id.item_monthly_account_tv_service_bad);
        TextView service_common=holder.getTextView(R.id.item_monthly_account_tv_service_common);
        TextView service_good=holder.getTextView(R.id.item_monthly_account_tv_service_good);

        // Every row shows the current month and current time, whichever account it holds.
        month.setText(ResUtils.getString(R.string.item_monthly_account_tv_month,StringUtils.getCurrentMonth()));
        time.setText(StringUtils.getCurrentTime());
        // The order count is passed as the format argument of the string resource.
        orders.setText(ResUtils.getString(R.string.item_monthly_account_tv_orders,data.get(position).getOrders()));
        // Concatenating with "" turns the value into text first, so stringToFloatStr always gets a
        // string.
        income.setText(StringUtils.stringToFloatStr(""+data.get(position).getIncome()));
        mileage.setText(StringUtils.stringToFloatStr(""+data.get(position).getMileage()));
        road_bridge.setText(StringUtils.stringToFloatStr(""+data.get(position).getRoad_bridge()));
        oil.setText(StringUtils.stringToFloatStr(""+data.get(position).getOil()));
        repair.setText(StringUtils.stringToFloatStr(""+data.get(position).getRepair()));
        parking.setText(StringUtils.stringToFloatStr(""+data.get(position).getParking()));
        meal.setText(StringUtils.stringToFloatStr(""+data.get(position).getMeal()));
        others.setText(StringUtils.stringToFloatStr(""+data.get(position).getOther()));

        // The comment list needs at least three entries. Index 0 fills the safe views, 1 the
        // timeliness views and 2 the service views. With fewer than three, get throws
        // IndexOutOfBoundsException.
        CommentInfo commentInfo = (CommentInfo) data.get(position).getCommentInfoList().get(0);
        CommentInfo commentInfo1 = (CommentInfo) data.get(position).getCommentInfoList().get(1);
        CommentInfo commentInfo2 = (CommentInfo) data.get(position).getCommentInfoList().get(2);
        // Each count is turned into text by concatenation, because setText with a bare int would
        // be taken as a resource id.
        safe_bad.setText(""+commentInfo.getNum_bad());
        safe_common.setText(""+commentInfo.getNum_common());
        safe_good.setText(""+commentInfo.getNum_good());

        timeliness_bad.setText(""+commentInfo1.getNum_bad());
        timeliness_common.setText(""+commentInfo1.getNum_common());
        timeliness_good.setText(""+commentInfo1.getNum_good());

        service_bad.setText(""+commentInfo2.getNum_bad());
        service_common.setText(""+commentInfo2.getNum_common());
        service_good.setText(""+commentInfo2.getNum_good());
    }

}
