/*
 * Shows the status records of one order (status, address, date and time) as a vertical timeline
 * built in code. startActivity passes the order number as an extra. initView shows a progress
 * dialog and starts a TaskProcessAPI request with this activity as the listener.
 * taskProcessSuccess parses each JSON entry into a Trip, collects the entries in tripList and has
 * initTripItem add an item row, a coloured dot and a connecting line per entry to rl_trip; the
 * empty view appears when no entries were parsed. taskProcessError shows the message and the empty
 * view, and every path closes the dialog.
 */
package com.symenex.technical.road.controller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.IdUtils;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.model.bean.Trip;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.TaskProcessAPI;
import com.symenex.technical.road.utils.StatusUils;
import com.symenex.technical.road.widget.TripItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆运行轨迹页Activity
 */

public class TripAct extends BasicAct implements TaskProcessAPI.TaskProcessListener {
    /**
     * Filled only by taskProcessSuccess and then passed whole to initTripItem.
     */
    private List<Trip> tripList = new ArrayList<>();
    /**
     * Container that receives every timeline view; bound by TripAct_ViewBinding together with
     * rl_empty.
     */
    @BindView(R.id.act_trip_rl)
    RelativeLayout rl_trip;
    @BindView(R.id.act_trip_rl_empty)
    RelativeLayout rl_empty;
    /**
     * Created in initView and closed by each callback path through UIUtils.closeProgressDialog.
     */
    private ProgressDialog progressDialog;

    public TripAct() {
        super(R.layout.act_trip,R.string.title_activity_trip);
    }

    //启动TripAct
    public static void startActivity(Context context, String orderNumber) {
        // The "orderNumber" key must match the one read in initView.
        Intent intent = new Intent(context, TripAct.class);
        intent.putExtra("orderNumber",orderNumber);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        //初始化加载动画
        progressDialog = UIUtils.getProgressDialog(this);
        progressDialog.show();
        // Null if the activity was started without this extra; the value is passed on to
        // TaskProcessAPI unchanged.
        String orderNumber = getIntent().getStringExtra("orderNumber");
        // The instance is not kept; this activity is passed as the listener whose
        // taskProcessSuccess or taskProcessError methods handle the reply.
        new TaskProcessAPI(this,orderNumber);
    }

    /**
     * Lays out the entries in the RelativeLayout by chaining rules: each TripItem sits below the
     * previous one, each dot aligns to the top of its item, and each line spans from below the
     * previous dot to the current dot. Views get ids from IdUtils so the rules can refer to them.
     * An empty list adds nothing.
     */
    public void initTripItem(List<Trip> list){
        int size = list.size();
        TripItem[] itemArray = new TripItem[size];
        ImageView[] imageView = new ImageView[size];
        // There is one line per gap between consecutive entries, so 3 entries give 2 lines, stored
        // at i - 1 for i = 1 and 2. Math.max keeps the length at 0 for an empty list, where size -
        // 1 would be -1 and array creation would throw.
        View[] lineView = new View[Math.max(size - 1, 0)];
        for (int i = 0; i < size; i++) {
            itemArray[i] = new TripItem(this);
            //显示状态
            itemArray[i].tv_type.setText("[" + StatusUils.getStatus(list.get(i).getStatus()) + "]");
            //显示地址
            String address = list.get(i).getAddress();
            itemArray[i].tv_address.setText(address);
            //显示日期
            itemArray[i].tv_date.setText(StringUtils.getYearMonthDay(list.get(i).getDate()));
            //显示时间
            itemArray[i].tv_time.setText(StringUtils.getHourSecond(list.get(i).getDate()));

            // The id must be set here because item i + 1 refers to it in its BELOW rule.
            itemArray[i].setId(IdUtils.generateViewId());
            //设置_trip布局属性
            if (i > 0){
                RelativeLayout.LayoutParams tripParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                tripParams.addRule(RelativeLayout.BELOW,itemArray[i - 1].getId());
                itemArray[i].setLayoutParams(tripParams);
            }
            // Every item except the last has its line made visible; the last keeps TripItem's own
            // setting.
            if (i != size - 1) {
                itemArray[i].line.setVisibility(View.VISIBLE);
            }
            rl_trip.addView(itemArray[i]);

            //设置imageView
            imageView[i] = new ImageView(this);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            imgParams.addRule(RelativeLayout.ALIGN_TOP,itemArray[i].getId());
            // Left 16dp and top 20dp margins position the dot relative to its item's top edge.
            imgParams.setMargins(UIUtils.dp2Px(16),UIUtils.dp2Px(20),UIUtils.dp2Px(12),0);
            imageView[i].setLayoutParams(imgParams);
            //绿黄交替显示
            if (i % 2 == 0) {
                imageView[i].setImageResource(R.drawable.green);
            } else {
                imageView[i].setImageResource(R.drawable.yellow);
            }
            imageView[i].setId(IdUtils.generateViewId());
            rl_trip.addView(imageView[i]);

            // A connecting line is added for each entry after the first, joining it to the
            // previous dot.
            if(i > 0){
                //设置线布局属性
                lineView[i - 1] = new View(this);
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                        UIUtils.dp2Px(0.5), RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Together the BELOW and ALIGN_BOTTOM rules stretch the 0.5dp-wide line from just
                // under dot i - 1 down to dot i. The 12dp bottom margin ends it 12dp above that
                // dot's bottom edge, and the 21dp left margin offsets it horizontally.
                lineParams.addRule(RelativeLayout.BELOW,imageView[i - 1].getId());
                lineParams.addRule(RelativeLayout.ALIGN_BOTTOM,imageView[i].getId());
                lineParams.setMargins(UIUtils.dp2Px(21), 0, 0, UIUtils.dp2Px(12));
                lineView[i - 1].setLayoutParams(lineParams);
                // The gradient matches the dot colours. For i = 1 it joins green dot 0 to yellow
                // dot 1, so it is green-to-yellow; for i = 2 it runs yellow-to-green.
                if (i % 2 != 0) {
                    lineView[i - 1].setBackgroundResource(R.drawable.line_green_to_yellow);
                } else {
                    lineView[i - 1].setBackgroundResource(R.drawable.line_yellow_to_green);
                }
                rl_trip.addView(lineView[i - 1]);
            }
        }
    }

    @Override
    public void taskProcessSuccess(JSONArray results) {
        // A JSONException on any element stops the loop; entries added before it stay in tripList,
        // but initTripItem is not reached and nothing is drawn.
        try {
            JSONObject jsonObject;
            Trip trip;
            for (int i = 0; i < results.length(); i++) {
                jsonObject = results.getJSONObject(i);
                trip = new Trip();
                trip.setAddress(JSONUtils.getString(jsonObject, "address"));
                // The date is read as a long and later split by StringUtils into a date text and a
                // time text.
                trip.setDate(JSONUtils.getLong(jsonObject, "date"));
                trip.setStatus(JSONUtils.getString(jsonObject, "status"));
                tripList.add(trip);
            }
            initTripItem(tripList);
            // Set after drawing, so the empty view shows only when no entry was parsed.
            rl_empty.setVisibility(tripList.isEmpty() ? View.VISIBLE : View.GONE);
            UIUtils.closeProgressDialog(this, progressDialog);
        } catch (JSONException exception) {
            // The details string combines the exception message, the exception itself and the
            // whole JSON array, and is sent through LogAPI with the class name.
            String errDetails = results != null ? "message : " + exception.getMessage() +
                    " ; exception ：" + exception.toString() + " ; json : " +
                    results.toString() : "";
            new LogAPI("JSONException", getLocalClassName(), errDetails, 1);
            UIUtils.closeProgressDialog(this, progressDialog);
        }
    }

    @Override
    public void taskProcessError(long errorNo, String errorMsg) {
        // errorNo is ignored; only the message is shown before the empty view replaces the
        // timeline area.
        TipUtils.showTip(errorMsg);
        rl_empty.setVisibility(View.VISIBLE);
        UIUtils.closeProgressDialog(this,progressDialog);
    }
}
