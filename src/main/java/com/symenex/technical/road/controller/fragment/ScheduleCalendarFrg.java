/*
 * Shows a three-page calendar of work shifts for the current month and the next two, one ViewPager
 * page and tab per month. initView first works out the three year/month pairs. It then fills one
 * Schedule cell list per month, leading blanks included, binds each list to a grid adapter, and
 * requests the current month's shifts. The other months are requested the first time their page is
 * selected, and parseJSON merges server results into the matching list before that adapter
 * refreshes. Tapping a day hides the page's four tip rows and re-shows the day or night rows its
 * shifts call for. Fields suffixed 1, 2 and 3, and the index 0, 1, 2 passed as type or position,
 * tie each page to its list, adapter, year, month, load flag and tip rows.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.SpanStringUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.controller.adapter.ScheduleCalendarAdapter;
import com.symenex.technical.road.model.bean.Schedule;
import com.symenex.technical.road.net.ScheduleAPI;
import com.symenex.technical.road.widget.ScheduleTipItem;
import com.symenex.technical.road.widget.XGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历排班表
 */

public class ScheduleCalendarFrg extends BasicFrg {

    @BindView(R.id.frg_schedule_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.frg_schedule_viewpager)
    ViewPager viewPager;
    /**
     * Tab and page titles, with index 0 for the current month; filled by initYearMonthData and
     * read back by MyPagerAdapter.getPageTitle.
     */
    private List<String> titles = new ArrayList<>();
    List<View> views = new ArrayList<>();
    /**
     * One cell list per page: blank leading cells, then one dated Schedule per day of the month;
     * parseJSON updates these cells in place and the page's adapter reads the same list.
     */
    List<Schedule> scheduleList1 = new ArrayList<>();
    List<Schedule> scheduleList2 = new ArrayList<>();
    List<Schedule> scheduleList3 = new ArrayList<>();

    ScheduleCalendarAdapter scheduleCalendarAdapter1;
    ScheduleCalendarAdapter scheduleCalendarAdapter2;
    ScheduleCalendarAdapter scheduleCalendarAdapter3;

    /**
     * Year and month for each page, set by initYearMonthData; they stay 0 until then, so that call
     * must come before initCalendar or updateData.
     */
    private int month1 = 0;
    private int month2 = 0;
    private int month3 = 0;
    private int year1 = 0;
    private int year2 = 0;
    private int year3 = 0;

    private String currentDay;

    /**
     * Per-page flags set once that month's request has been issued, so paging back to a page does
     * not request it again.
     */
    private boolean isLoad1 = false;
    private boolean isLoad2 = false;
    private boolean isLoad3 = false;

    public ScheduleCalendarFrg() {
        super(R.layout.frg_schedule);
    }

    @Override
    public void initView(View view) {
        // Must run first, because initCalendar and the adapters below read the year, month and
        // currentDay it sets.
        initYearMonthData();
        // Each page is its own inflation of the same layout, made without a parent; MyPagerAdapter
        // attaches and detaches them.
        View lf = LayoutInflater.from(getActivity()).inflate(R.layout.frg_calendar_schedule, null);
        View lf2 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_calendar_schedule, null);
        View lf3 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_calendar_schedule, null);
        views.add(lf);
        views.add(lf2);
        views.add(lf3);
        // 初始化三个月的日历数据
        initCalendar(year1, month1, 0);
        initCalendar(year2, month2, 1);
        initCalendar(year3, month3, 2);

        // The tip rows are looked up per page view, since each inflation has its own copies under
        // the same ids; setVisiable and initTipItem depend on these assignments.
        dayStartItme1 = lf.findViewById(R.id.frg_schedule_item_day_start);
        dayEndItme1 = lf.findViewById(R.id.frg_schedule_item_day_end);
        nightStartItme1 = lf.findViewById(R.id.frg_schedule_item_night_start);
        nightEndItme1 = lf.findViewById(R.id.frg_schedule_item_night_end);


        dayStartItme2 = lf2.findViewById(R.id.frg_schedule_item_day_start);
        dayEndItme2 = lf2.findViewById(R.id.frg_schedule_item_day_end);
        nightStartItme2 = lf2.findViewById(R.id.frg_schedule_item_night_start);
        nightEndItme2 = lf2.findViewById(R.id.frg_schedule_item_night_end);

        dayStartItme3 = lf3.findViewById(R.id.frg_schedule_item_day_start);
        dayEndItme3 = lf3.findViewById(R.id.frg_schedule_item_day_end);
        nightStartItme3 = lf3.findViewById(R.id.frg_schedule_item_night_start);
        nightEndItme3 = lf3.findViewById(R.id.frg_schedule_item_night_end);

        XGridView gridView = lf.findViewById(R.id.frg_calendar_schedule_gridview);
        XGridView gridView2 = lf2.findViewById(R.id.frg_calendar_schedule_gridview);
        XGridView gridView3 = lf3.findViewById(R.id.frg_calendar_schedule_gridview);

        // Only the first page's adapter receives currentDay; the other two adapters are given an
        // empty string.
        scheduleCalendarAdapter1 = new ScheduleCalendarAdapter(scheduleList1,currentDay);
        scheduleCalendarAdapter2 = new ScheduleCalendarAdapter(scheduleList2,"");
        scheduleCalendarAdapter3 = new ScheduleCalendarAdapter(scheduleList3,"");
        gridView.setAdapter(scheduleCalendarAdapter1);
        gridView2.setAdapter(scheduleCalendarAdapter2);
        gridView3.setAdapter(scheduleCalendarAdapter3);

        // The selection is updated first, then all four rows are hidden before initTipItem shows
        // only the rows the tapped day needs. Without this hiding step, rows from a previously
        // tapped day would stay visible when the new day has fewer shifts; a day with neither
        // shift ends with every row hidden.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scheduleCalendarAdapter1.setSelection(position);
                scheduleCalendarAdapter1.notifyDataSetChanged();
                setVisiable(0, false, false);
                initTipItem(position, 0);
            }
        });
        // Same tap sequence for the second page, index 1.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scheduleCalendarAdapter2.setSelection(position);
                scheduleCalendarAdapter2.notifyDataSetChanged();
                setVisiable(1, false, false);
                initTipItem(position, 1);
            }
        });
        // Same tap sequence for the third page, index 2.
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scheduleCalendarAdapter3.setSelection(position);
                scheduleCalendarAdapter3.notifyDataSetChanged();
                setVisiable(2, false, false);
                initTipItem(position, 2);
            }
        });

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(views);

        // 设置字体选中颜色
        tabLayout.setTabTextColors(ResUtils.getColor(R.color.light_green_text), ResUtils.getColor(R.color.dark_green_text));

        // Page titles come from MyPagerAdapter.getPageTitle, which reads the same titles list as
        // the tabs added earlier.
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        // Page 0 is requested directly below and flagged, so this listener issues requests only
        // for pages 1 and 2, each the first time it is selected.
        viewPager.setOnPageChangeListener(new ViewPagerListener());

        // 初始化第一页数据
        updateData(year1 + "", month1 + "", 0);
        // Marks page 0 as requested, so selecting it again later does not send a second request.
        isLoad1 = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the tip rows for the tapped cell on page type (0 to 2): both pairs when day and night
     * shifts are set, one pair when only one is set, and nothing when neither is, which leaves the
     * rows hidden by the caller. Each row gets the matching start or end timestamp. The position
     * indexes the page's list directly, so it must be a grid position from that page.
     */
    public void initTipItem(int position, int type) {
        switch (type) {
            case 0:
                Schedule schedule1 = scheduleList1.get(position);
                if (schedule1.isDayShift() && schedule1.isNightShift()) {
                    setVisiable(0, true, true);
                    initTipItemDetail(dayStartItme1, scheduleList1, position, schedule1.getDayStartTime());
                    initTipItemDetail(dayEndItme1, scheduleList1, position, schedule1.getDayEndTime());
                    initTipItemDetail(nightStartItme1, scheduleList1, position, schedule1.getNightStartTime());
                    initTipItemDetail(nightEndItme1, scheduleList1, position, schedule1.getNightEndTime());
                } else if (schedule1.isDayShift()) {
                    setVisiable(0, true, false);
                    initTipItemDetail(dayStartItme1, scheduleList1, position, schedule1.getDayStartTime());
                    initTipItemDetail(dayEndItme1, scheduleList1, position, schedule1.getDayEndTime());
                } else if (schedule1.isNightShift()) {
                    setVisiable(0, false, true);
                    initTipItemDetail(nightStartItme1, scheduleList1, position, schedule1.getNightStartTime());
                    initTipItemDetail(nightEndItme1, scheduleList1, position, schedule1.getNightEndTime());
                }
                break;
            case 1:
                Schedule schedule2 = scheduleList2.get(position);
                if (schedule2.isDayShift() && schedule2.isNightShift()) {
                    setVisiable(1, true, true);
                    initTipItemDetail(dayStartItme2, scheduleList2, position, schedule2.getDayStartTime());
                    initTipItemDetail(dayEndItme2, scheduleList2, position, schedule2.getDayEndTime());
                    initTipItemDetail(nightStartItme2, scheduleList2, position, schedule2.getNightStartTime());
                    initTipItemDetail(nightEndItme2, scheduleList2, position, schedule2.getNightEndTime());
                } else if (schedule2.isDayShift()) {
                    setVisiable(1, true, false);
                    initTipItemDetail(dayStartItme2, scheduleList2, position, schedule2.getDayStartTime());
                    initTipItemDetail(dayEndItme2, scheduleList2, position, schedule2.getDayEndTime());
                } else if (schedule2.isNightShift()) {
                    setVisiable(1, false, true);
                    initTipItemDetail(nightStartItme2, scheduleList2, position, schedule2.getNightStartTime());
                    initTipItemDetail(nightEndItme2, scheduleList2, position, schedule2.getNightEndTime());
                }
                break;
            case 2:
                Schedule schedule3 = scheduleList3.get(position);
                if (schedule3.isDayShift() && schedule3.isNightShift()) {
                    setVisiable(2, true, true);
                    initTipItemDetail(dayStartItme3, scheduleList3, position, schedule3.getDayStartTime());
                    initTipItemDetail(dayEndItme3, scheduleList3, position, schedule3.getDayEndTime());
                    initTipItemDetail(nightStartItme3, scheduleList3, position, schedule3.getNightStartTime());
                    initTipItemDetail(nightEndItme3, scheduleList3, position, schedule3.getNightEndTime());
                } else if (schedule3.isDayShift()) {
                    setVisiable(2, true, false);
                    initTipItemDetail(dayStartItme3, scheduleList3, position, schedule3.getDayStartTime());
                    initTipItemDetail(dayEndItme3, scheduleList3, position, schedule3.getDayEndTime());
                } else if (schedule3.isNightShift()) {
                    setVisiable(2, false, true);
                    initTipItemDetail(nightStartItme3, scheduleList3, position, schedule3.getNightStartTime());
                    initTipItemDetail(nightEndItme3, scheduleList3, position, schedule3.getNightEndTime());
                }
                break;
        }
    }

    /**
     * Switches the day rows and the night rows of page type as pairs, VISIBLE for true and GONE
     * for false, so hidden rows take no layout space. A type outside 0 to 2 changes nothing, and
     * initView must already have looked up the rows.
     */
    public void setVisiable(int type, boolean isShowDay, boolean isShowNight) {
        switch (type) {
            case 0:
                if (isShowDay) {
                    dayStartItme1.setVisibility(View.VISIBLE);
                    dayEndItme1.setVisibility(View.VISIBLE);
                } else {
                    dayStartItme1.setVisibility(View.GONE);
                    dayEndItme1.setVisibility(View.GONE);
                }
                if (isShowNight) {
                    nightStartItme1.setVisibility(View.VISIBLE);
                    nightEndItme1.setVisibility(View.VISIBLE);
                } else {
                    nightStartItme1.setVisibility(View.GONE);
                    nightEndItme1.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (isShowDay) {
                    dayStartItme2.setVisibility(View.VISIBLE);
                    dayEndItme2.setVisibility(View.VISIBLE);
                } else {
                    dayStartItme2.setVisibility(View.GONE);
                    dayEndItme2.setVisibility(View.GONE);
                }
                if (isShowNight) {
                    nightStartItme2.setVisibility(View.VISIBLE);
                    nightEndItme2.setVisibility(View.VISIBLE);
                } else {
                    nightStartItme2.setVisibility(View.GONE);
                    nightEndItme2.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (isShowDay) {
                    dayStartItme3.setVisibility(View.VISIBLE);
                    dayEndItme3.setVisibility(View.VISIBLE);
                } else {
                    dayStartItme3.setVisibility(View.GONE);
                    dayEndItme3.setVisibility(View.GONE);
                }
                if (isShowNight) {
                    nightStartItme3.setVisibility(View.VISIBLE);
                    nightEndItme3.setVisibility(View.VISIBLE);
                } else {
                    nightStartItme3.setVisibility(View.GONE);
                    nightEndItme3.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Start and end tip rows for the day and night shifts, four per page; they are assigned in
     * initView and are null before it runs.
     */
    ScheduleTipItem dayStartItme1;
    ScheduleTipItem dayEndItme1;
    ScheduleTipItem nightStartItme1;
    ScheduleTipItem nightEndItme1;

    ScheduleTipItem dayStartItme2;
    ScheduleTipItem dayEndItme2;
    ScheduleTipItem nightStartItme2;
    ScheduleTipItem nightEndItme2;

    ScheduleTipItem dayStartItme3;
    ScheduleTipItem dayEndItme3;
    ScheduleTipItem nightStartItme3;
    ScheduleTipItem nightEndItme3;

    /**
     * Colors the row marker from the cell's shifts: green for both, yellow for day only, blue for
     * night only, and unchanged for neither. The long parameter named type is a millisecond
     * timestamp. It is formatted into a date and a time joined by a space, and only the time part
     * is highlighted in dark green.
     */
    public void initTipItemDetail(ScheduleTipItem tipItem,
                                  List<Schedule> scheduleList, int position, long type) {
        Schedule schedule = scheduleList.get(position);
        if (schedule.isDayShift() && schedule.isNightShift()) {
            tipItem.imageView.setBackgroundColor(ResUtils.getColor(R.color.common_green));
        } else if (schedule.isDayShift()) {
            tipItem.imageView.setBackgroundColor(ResUtils.getColor(R.color.common_yellow));

        } else if (schedule.isNightShift()) {
            tipItem.imageView.setBackgroundColor(ResUtils.getColor(R.color.common_blue));
        }
        String date = StringUtils.getDate(type);
        String time = StringUtils.getHourSecond(type);
        tipItem.tv_time.setText(SpanStringUtils.getHightLightText(ResUtils.getColor(R.color.dark_green_text), date + " " + time, time));
    }

    /**
     * 初始化日历列表
     */
    public void initCalendar(int year, int month, int type) {
        int currentMonthAllDays = StringUtils.getMonthAllDay(year, month);// 算出这个月有多少天
        // 这个月第一天之前需要留出的空位数
        int firstDayOfMonth = Integer.parseInt(StringUtils.getFirstMonthDay(year, month)) - 1;
        // Cell count is the blanks plus the days. For example, if getFirstMonthDay returns "4" for
        // a 30-day month, firstDayOfMonth is 3 and 33 cells are added: cells 0 to 2 get no date,
        // and cell 3 gets day 1 (3 + 1 - 3).
        for (int i = 0; i < (currentMonthAllDays + firstDayOfMonth); i++) {
            Schedule schedule = new Schedule();
            if (i >= firstDayOfMonth) {
                long data = StringUtils.getDayTimestamp(year, month, i + 1 - firstDayOfMonth);
                schedule.setDate(data);
            }
            // Cells are appended to the page's list, so initCalendar runs once per page before the
            // adapters are built; a second call would add another month's cells after the existing
            // ones.
            switch (type) {
                case 0:
                    scheduleList1.add(schedule);
                    break;
                case 1:
                    scheduleList2.add(schedule);
                    break;
                case 2:
                    scheduleList3.add(schedule);
                    break;
            }
        }

    }

    // 更新数据
    public void updateData(final String year, final String month, final int type) {
        // On success the array is merged into page type's list and that page's grid is redrawn.
        // The error callback is empty, so a month whose request fails shows no shifts, and because
        // its load flag is already set it is not requested again while this fragment lives.
        new ScheduleAPI(new ScheduleAPI.ScheduleListener() {
            @Override
            public void scheduleSuccess(JSONArray jsonArray) {
                switch (type) {
                    case 0:
                        parseJSON(jsonArray, scheduleList1);
                        scheduleCalendarAdapter1.notifyDataSetChanged();
                        break;
                    case 1:
                        parseJSON(jsonArray, scheduleList2);
                        scheduleCalendarAdapter2.notifyDataSetChanged();
                        break;
                    case 2:
                        parseJSON(jsonArray, scheduleList3);
                        scheduleCalendarAdapter3.notifyDataSetChanged();
                        break;
                }

            }

            @Override
            public void scheduleError(long error, String msg) {
            }
        }, year, month);
    }

    // 网络请求获取到的数据填充入日历list中
    public List<Schedule> parseJSON(JSONArray data, List<Schedule> mList) {
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                for (int j = 0; j < mList.size(); j++) {
                    Schedule schedule = mList.get(j);
                    if (schedule.getDate() != 0 && StringUtils.getDayFromMileSecond(schedule.getDate())
                            .equals(StringUtils.getDayFromMileSecond(JSONUtils.getLong(item, "date")))) {
                        JSONObject day = JSONUtils.getJSONObject(item, "dayShift");
                        if (day != null && !"null".equals(day)) {
                            schedule.setDayStartTime(JSONUtils.getLong(day, "startTime"));
                            schedule.setDayEndTime(JSONUtils.getLong(day, "endTime"));
                            schedule.setDayShift(true);
                        }
                        JSONObject night = JSONUtils.getJSONObject(item, "nightShift");
                        if (night != null && !"null".equals(night)) {
                            schedule.setNightStartTime(JSONUtils.getLong(night, "startTime"));
                            schedule.setNightEndTime(JSONUtils.getLong(night, "endTime"));
                            schedule.setNightShift(true);
                        }
                        // Stops at the first matching cell, because each day has a single cell in
                        // the list.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Derives the other pages' year and month from the current date, rolling into the next year
     * when needed. Month 11 gives 12 and then 1 of the next year, month 12 gives 1 and 2 of the
     * next year, and a lower month such as 5 gives 6 and 7 of the same year. The first title is
     * the current-month label, and the others are the month numbers.
     */
    public void initYearMonthData() {
        String currentYear = StringUtils.getCurrentYear();
        String currentMonth = StringUtils.getCurrentMonth();
        currentDay = StringUtils.getCurrentDay();
        year1 = Integer.parseInt(currentYear);
        month1 = Integer.parseInt(currentMonth);
        if (month1 < 11) {
            month2 = month1 + 1;
            month3 = month1 + 2;
            year2 = year1;
            year3 = year1;
        } else if (month1 == 11) {
            month2 = 12;
            month3 = 1;
            year2 = year1;
            year3 = year1 + 1;
        } else if (month1 == 12) {
            month2 = 1;
            month3 = 2;
            year2 = year1 + 1;
            year3 = year1 + 1;
        }
        titles.add("当月");
        titles.add(month2 + "月");
        titles.add(month3 + "月");

        // Adds one tab per title before initView connects the pager to the tab layout.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
    }

    /**
     * Requests a page's month only the first time that page is selected.
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    if (!isLoad1) {
                        updateData(year1 + "", month1 + "", position);
                    }
                    // Set once the request has been issued, whatever its outcome, so each month is
                    // requested at most once per fragment instance.
                    isLoad1 = true;
                    break;
                case 1:
                    if (!isLoad2) {
                        updateData(year2 + "", month2 + "", position);
                    }
                    isLoad2 = true;
                    break;
                case 2:
                    if (!isLoad3) {
                        updateData(year3 + "", month3 + "", position);
                    }
                    isLoad3 = true;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Serves the three views inflated in initView; it creates no views of its own.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override//返回页卡的数量
        public int getCount() {
            return mViewList.size();
        }

        @Override//判断是否由对象生成页卡
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override//实例化页卡
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override//销毁页卡
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached and stays in mViewList, so instantiateItem re-attaches the
            // same view, with its grid and tip rows as they were.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer fragment's titles list, so the indexes match the pages.
            return titles.get(position);
        }
    }

}
