/*
 * Shows a paged list of fee records for a chosen year, month and expense type, together with the
 * sum of their amounts. initView reads the start timestamp passed by startActivity, builds the
 * year and month choices from that month up to now, and requests the current month. reloadData
 * formats the selection as year-month and sends it with the type and page to GetMoneyRecordAPI.
 * GetMoneyRecordSuccess and GetMoneyRecordError either replace or append to the shared list,
 * depending on isUp. The selection setters, pull-to-refresh and load-more all change the page
 * fields and then call reloadData again.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.adapter.MoneyRecordAdapter;
import com.symenex.technical.road.controller.popupwindow.FeeRecordSelectPopup;
import com.symenex.technical.road.model.bean.FeeInfo;
import com.symenex.technical.road.net.GetMoneyRecordAPI;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.widget.RefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用流水
 */
public class FeeRecordAct extends BasicAct implements  GetMoneyRecordAPI.GetMoneyRecordListener,RefreshListView.ListViewListener{

    @BindView(R.id.act_fee_record_rl_select_month)
    RelativeLayout rl_month;//月份
    @BindView(R.id.act_fee_record_rl_select_year)
    RelativeLayout rl_year;//年份
    @BindView(R.id.act_fee_record_rl_select_type)
    RelativeLayout rl_type;

    @BindView(R.id.act_fee_record_tv_select_month)
    TextView tv_month;
    @BindView(R.id.act_fee_record_tv_select_year)
    TextView tv_year;
    @BindView(R.id.act_fee_record_tv_select_type)
    TextView tv_type;

    @BindView(R.id.act_fee_record_total)
    TextView tv_total;

    @BindView(R.id.act_fee_record_image_select_month)
    ImageView image_month;
    @BindView(R.id.act_fee_record_image_select_year)
    ImageView image_year;
    @BindView(R.id.act_fee_record_image_select_type)
    ImageView image_type;

    @BindView(R.id.act_fee_record_ll)
    RefreshListView recodeList;

    @BindView(R.id.act_fee_record_rl_empty)
    RelativeLayout rl_bg_empty;

    private MoneyRecordAdapter adapter;
    /**
     * Flat list in which each day's date-only FeeInfo is followed by that day's records; the
     * adapter holds this same instance, so it is cleared and refilled in place, never replaced.
     */
    private List<FeeInfo> lists;
    private List<String> typeList;
    /**
     * Maps each year label ending in 年 to its month labels ending in 月份, newest month first.
     */
    private Map<String, List<String>> times;
    private List<String> yearList;
    private String selectMonth;
    private String selectYear;
    private String selecttype;


    /**
     * Type code sent to the API; it stays null until setSelecttype first runs, and 全部 sets it to
     * the empty string.
     */
    private String type;

    /**
     * Millisecond timestamp that sets the earliest selectable year and month.
     */
    private long firstTime;
    private int firstYear;
    private int firstMonth;

    private int currYear;
    private int currMonth;

    private int pageSize = 10;
    /**
     * Zero-based page requested next; pageCount is the page total reported by the last successful
     * response.
     */
    private int pageIndex = 0;
    private int pageCount = 0;

    /**
     * Running sum of getTotalAmount over the loaded records, carried across appended pages.
     */
    private double total = 0;

    /**
     * True while a load-more request is pending; it decides whether a response appends to the list
     * or replaces it.
     */
    private boolean isUp = false;
    private Handler handler = new Handler();
    public FeeRecordAct() {
        super(R.layout.act_fee_record, R.string.title_activity_fee_record);
    }
    /**
     * @param firstTime 创建时间
     * */
    public static void startActivity(Context context, long firstTime){
        Intent intent = new Intent(context,FeeRecordAct.class);
        intent.putExtra("firstTime",firstTime);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        initFeeRecord();
    }

    public void initDate(){
        // Built only once; later calls leave the lists unchanged.
        if(yearList==null){
            yearList = new ArrayList<>();
            times = new HashMap<>();

            Calendar cal = Calendar.getInstance();

            cal.setTime(new Date(firstTime));
            firstYear = cal.get(Calendar.YEAR);//起始年
            firstMonth = cal.get(Calendar.MONTH)+1;//起始月

            cal.setTime(new Date());
            currYear = cal.get(Calendar.YEAR);//当前年
            currMonth = cal.get(Calendar.MONTH)+1;//当前月

            // Years run from the current one down to the first. Example: first month 3, and now
            // month 2 two years later, gives three years with months 2..1, 12..1 and 12..3. When
            // both years match, the first branch wins and months run from currMonth down to 1. A
            // future firstTime leaves yearList empty.
            for (int i = currYear; i>=firstYear; i--) {
                yearList.add(i+"年");
                List<String> monthList = new ArrayList<>();

                if(i==currYear){
                    for (int j = currMonth; j>=1 ; j--) {
                        monthList.add(j+"月份");
                    }
                }else if(i==firstYear){
                    for (int j = 12; j>=firstMonth ; j--) {
                        monthList.add(j+"月份");
                    }
                }else{
                    for (int j = 12; j>=1 ; j--) {
                        monthList.add(j+"月份");
                    }
                }
                times.put(i+"年",monthList);
            }
        }
    }

    public List<String> initTypeToSelect(){
        if(typeList==null){
            typeList = new ArrayList<>();
            typeList.add("全部");
            typeList.add("油费");
            typeList.add("路桥费");
            typeList.add("维修费");
            typeList.add("停车费");
            typeList.add("餐费");
            typeList.add("其他费用");

        }
        return typeList;
    }

    @OnClick(R.id.act_fee_record_rl_select_month)
    public void selectMonth(){

        // Offers only the months listed for the selected year.
        FeeRecordSelectPopup.show(this,rl_month,tv_month,image_month,times.get(selectYear));
    }

    @OnClick(R.id.act_fee_record_rl_select_year)
    public void selectYear(){
        FeeRecordSelectPopup.show(this,rl_year,tv_year,image_year,yearList);
    }
    @OnClick(R.id.act_fee_record_rl_select_type)
    public void selectType(){
        FeeRecordSelectPopup.show(this,rl_type,tv_type,image_type,initTypeToSelect());
    }

    /**
     * 初始化费用流水界面
     */
    public void initFeeRecord(){
        recodeList.setListViewListener(this);
        recodeList.setPullLoadEnable(true);
        recodeList.setPullRefreshEnable(true);
        // A fixed fallback timestamp is used when the extra is missing, and also when it is zero.
        firstTime = getIntent().getLongExtra("firstTime",1420041600000L);
        if(firstTime==0){
            firstTime = 1420041600000L;
        }

        this.initDate();

        // These labels must match the initDate format exactly, because setSelectYear uses them as
        // keys into times and reloadData strips their suffixes.
        selectYear = currYear+"年";
        selectMonth = currMonth+"月份";
        selecttype = "全部";
        tv_year.setText(currYear+"年");
        tv_month.setText(currMonth+"月份");
        this.reloadData();

    }

    public void reloadData(){
        // 日期格式：yyyy-MM
        String date = selectYear.substring(0,selectYear.length()-1)+"-"+
                (selectMonth.substring(0,selectMonth.length()-2).length()==1?("0"+selectMonth.substring(0,selectMonth.length()-2)):
                        selectMonth.substring(0,selectMonth.length()-2));

        // Passes this activity as the listener, so the result arrives in the two callbacks below;
        // each request asks for pageSize records of page pageIndex.
        new GetMoneyRecordAPI(this,date,type,pageSize,pageIndex);
    }

    /**
     * Ends both the refresh and the load-more indicators and stamps the current time as the last
     * refresh.
     */
    private void onLoad() {
        recodeList.stopRefresh();
        recodeList.stopLoadMore();
        recodeList.setRefreshTime(StringUtils.getDateFromMileSecond(StringUtils.getCurrentTimeStamp()));
    }


    @Override
    public void GetMoneyRecordSuccess(JSONArray arr, int pageCount) {
        this.pageCount = pageCount;
        if(arr!=null&&arr.length()>0){
            if(lists==null){
                lists = new ArrayList<>();
            }
            // A refresh or a new selection replaces the list and restarts the total; a load-more
            // keeps both.
            if(!isUp){
                if(lists!=null)
                    lists.clear();
                total = 0;
            }

            for (int i = 0; i < arr.length(); i++){
                try {
                    JSONObject jsonObject =arr.getJSONObject(i);
                    String date = jsonObject.getString("date");
                    FeeInfo info = new FeeInfo();
                    info.setDate(date);
                    lists.add(info);
                    // content is itself a JSON string holding an array of records, parsed with
                    // Gson.
                    List<FeeInfo> lis = (new Gson()).fromJson(jsonObject.getString("content"),new TypeToken<List<FeeInfo>>() {}.getType());//费用记录
                    lists.addAll(lis);
                    for(FeeInfo i2 :lis){
                        total = total + i2.getTotalAmount();
                    }
                } catch (JSONException e) {
                    String json = "";
                    if(arr!=null){
                        json = "message : "+ e.getMessage()+" ; exception ："+e.toString()+" ; json : " +arr.toString();
                    }
                    new LogAPI("JSONException",this.getLocalClassName(),json, 1);
                }
            }

        }else{
            // An empty response clears the list on a refresh; on a load-more it only ends the
            // load-more state.
            if(!isUp){
                if(lists!=null)
                    lists.clear();
            }else{
                isUp = false;
            }
        }

        // The adapter is created the first time a list exists; after that it only refreshes the
        // same list.
        if(adapter==null&&lists!=null){
            adapter = new MoneyRecordAdapter(lists,FeeRecordAct.this);
            recodeList.setAdapter(adapter);
        }else if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        if(lists!=null&&lists.size()>0){
            recodeList.setVisibility(View.VISIBLE);
            rl_bg_empty.setVisibility(View.GONE);
        }else{
            recodeList.setVisibility(View.GONE);
            rl_bg_empty.setVisibility(View.VISIBLE);
        }

        // Shown with Double's text form, so 10 displays as 10.0 and 12.5 as 12.5.
        tv_total.setText(total+"");
        onLoad();
        isUp = false;
    }

    @Override
    public void GetMoneyRecordError(long code, String message) {
        TipUtils.showTip(message);
        onLoad();
        // 204 means no records: the list, total and paging all reset whatever the request was.
        if(code==204){//无信息
            if(lists!=null)
                lists.clear();
            recodeList.setVisibility(View.GONE);
            rl_bg_empty.setVisibility(View.VISIBLE);

            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            total = 0;
            tv_total.setText(total+"");
            pageIndex = 0;
            pageCount = 0;
            isUp = false;
        }else{
            if(!isUp){
                if(lists!=null)
                    lists.clear();
                recodeList.setVisibility(View.GONE);
                rl_bg_empty.setVisibility(View.VISIBLE);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                total = 0;
                tv_total.setText(total+"");
                pageIndex = 0;
                pageCount = 0;
            }else{
                // A failed load-more steps back to the last loaded page, so the next load-more
                // asks for the same page again.
                pageIndex--;
                isUp = false;
            }
        }
    }

    public void setSelectYear(String year) {
        if(!selectYear.equals(year)){
            selectYear = year;
            // Switching years selects that year's newest month; year must be one of the yearList
            // labels, or this lookup fails.
            selectMonth = times.get(year).get(0);
            tv_month.setText(selectMonth);
            pageIndex = 0;
            this.reloadData();
        }
    }

    public void setSelectMonth(String selectMonth) {
        if(!this.selectMonth.equals(selectMonth)){
            this.selectMonth = selectMonth;

            pageIndex = 0;
            this.reloadData();
        }
    }

    public void setSelecttype(String selecttype) {
        if(!this.selecttype.equals(selecttype)){
            this.selecttype = selecttype;
            if(selecttype.equals("油费")){
                type = "FUEL_COST";//油费
            }else if(selecttype.equals("维修费")){
                type = "MAINTENANCE_FEE";//维修费
            }else if(selecttype.equals("餐费")){
                type = "MEAL_COST";//餐费
            }else if(selecttype.equals("停车费")){
                type = "PARKING_FEE";//停车费
            }else if(selecttype.equals("路桥费")){
                type = "ROAD_TOLL";//路桥费
            }else if(selecttype.equals("其他费用")){
                type = "OTHER_COST";//其他费用
            }else{//全部
                type = "";
            }
            // a new filter starts at its first page
            pageIndex = 0;
            this.reloadData();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts the total and paging but leaves isUp unchanged.
        total = 0;
        pageIndex = 0;
        this.reloadData();
    }

    @Override
    public void onLoadMore() {
        // 已到最后一页
        if(pageIndex>=pageCount-1&&!(pageCount==0&&pageIndex==0)){
            // After a 2000 ms delay, shows the no-more-records tip and ends the load-more
            // indicator.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipUtils.showTip(getResources().getString(R.string.tb_fee_statistics_no_record));
                    onLoad();
                }
            },2000);

        }else{
            pageIndex++;
            isUp = true;
            this.reloadData();
        }
    }
}
