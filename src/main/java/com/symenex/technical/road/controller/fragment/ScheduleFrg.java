/*
 * Shows work shifts for three months in a row, the current one and the next two, as three
 * swipeable pages under a tab bar. initData works out each page's year, month and tab title.
 * initViewPager inflates one list page per month, each with its own adapter, list, empty-state
 * layout and pull-to-refresh. updateData fetches one month through ScheduleAPI and uses parseJSON
 * to turn the reply into that page's list. Only the current month is requested at start; each
 * other month is requested the first time its page is selected while still empty, or when it is
 * pulled to refresh.
 */
package com.symenex.technical.road.controller.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.ResUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.controller.adapter.ScheduleAdapter;
import com.symenex.technical.road.model.bean.Schedule;
import com.symenex.technical.road.net.ScheduleAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看排班的Fragment，默认显示当月的排班
 */
public class ScheduleFrg extends BasicFrg {

    @BindView(R.id.frg_schedule_tablayout)
    TabLayout tabLayout;

    @BindView(R.id.frg_schedule_viewpager)
    ViewPager viewPager;

    /**
     * Today's day as returned by StringUtils, set by initData and handed only to the first page's
     * adapter; the other two pages get an empty string instead.
     */
    private String currentDay;
    /**
     * Tab titles in page order: index 0 is the current month, and 1 and 2 are the next two month
     * numbers followed by 月. MyPagerAdapter.getPageTitle reads them by position, so they must stay
     * aligned with views.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * The three page views; indexes 0 to 2 match the positions used by updateData and
     * ViewPagerListener.
     */
    List<View> views = new ArrayList<>();
    ScheduleAdapter scheduleAdapter1;
    ScheduleAdapter scheduleAdapter2;
    ScheduleAdapter scheduleAdapter3;
    /**
     * Each list was passed to one page's adapter constructor, and updateData clears and refills it
     * in place rather than swapping in a new list object.
     */
    List<Schedule> scheduleList1 = new ArrayList<>();
    List<Schedule> scheduleList2 = new ArrayList<>();
    List<Schedule> scheduleList3 = new ArrayList<>();

    /**
     * Empty-state layouts, made visible whenever the matching list holds no entries.
     */
    RelativeLayout relativeLayout1;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout3;

    /**
     * Month (1 to 12) and year for each page, zero until initData fills them.
     */
    int month1 = 0;
    int month2 = 0;
    int month3 = 0;
    int year1 = 0;
    int year2 = 0;
    int year3 = 0;


    public ScheduleFrg() {
        super(R.layout.frg_schedule);
    }

    @Override
    public void initView(View view) {

        initViewPager();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initViewPager() {
        // initData must run first: it sets currentDay for the first adapter and the year and month
        // fields that the first load and the refresh listeners read.
        initData();
        // Each page inflates the same layout separately, so the three pages own distinct list,
        // refresh and empty-state views; they get no parent here because MyPagerAdapter attaches
        // them to the pager itself.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_current_schedule, null);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_current_schedule, null);
        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_current_schedule, null);
        views.add(view1);
        views.add(view2);
        views.add(view3);

        SwipeRefreshLayout swipeRefreshLayout1 = view1.findViewById(R.id.frg_schedule_refresh);
        SwipeRefreshLayout swipeRefreshLayout2 = view2.findViewById(R.id.frg_schedule_refresh);
        SwipeRefreshLayout swipeRefreshLayout3 = view3.findViewById(R.id.frg_schedule_refresh);

        ListView listView1 = view1.findViewById(R.id.frg_schedule_listview);
        ListView listView2 = view2.findViewById(R.id.frg_schedule_listview);
        ListView listView3 = view3.findViewById(R.id.frg_schedule_listview);

        relativeLayout1 = view1.findViewById(R.id.frg_current_schedule_rl);
        relativeLayout2 = view2.findViewById(R.id.frg_current_schedule_rl);
        relativeLayout3 = view3.findViewById(R.id.frg_current_schedule_rl);
        scheduleAdapter1 = new ScheduleAdapter(scheduleList1, currentDay);
        scheduleAdapter2 = new ScheduleAdapter(scheduleList2, "");
        scheduleAdapter3 = new ScheduleAdapter(scheduleList3, "");
        listView1.setAdapter(scheduleAdapter1);
        listView2.setAdapter(scheduleAdapter2);
        listView3.setAdapter(scheduleAdapter3);

        swipeRefreshLayout1.setColorSchemeColors(ResUtils.getColor(R.color.common_green), ResUtils.getColor(R.color.common_blue), ResUtils.getColor(R.color.common_pink));
        swipeRefreshLayout2.setColorSchemeColors(ResUtils.getColor(R.color.common_green), ResUtils.getColor(R.color.common_blue), ResUtils.getColor(R.color.common_pink));
        swipeRefreshLayout3.setColorSchemeColors(ResUtils.getColor(R.color.common_green), ResUtils.getColor(R.color.common_blue), ResUtils.getColor(R.color.common_pink));

        swipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the month is requested again and the spinner is hidden as
                // soon as the request is issued; year1 and month1 are read from the fields when
                // the delay ends.
                swipeRefreshLayout1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateData("" + year1, "" + month1, 0);
                        swipeRefreshLayout1.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Same as the first page, for position 1 and the second month's year and month.
        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateData("" + year2, "" + month2, 1);
                        swipeRefreshLayout2.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Same again, for position 2 and the third month.
        swipeRefreshLayout3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateData("" + year3, "" + month3, 2);
                        swipeRefreshLayout3.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Nothing has been fetched yet, so all three lists are empty here and every empty-state
        // layout starts visible until a reply fills its list.
        if (scheduleList1.size() == 0) {
            relativeLayout1.setVisibility(View.VISIBLE);
        }

        if (scheduleList2.size() == 0) {
            relativeLayout2.setVisibility(View.VISIBLE);
        }
        if (scheduleList3.size() == 0) {
            relativeLayout3.setVisibility(View.VISIBLE);
        }

        // Only the current month is fetched up front; the other two wait for ViewPagerListener.
        updateData("" + year1, "" + month1, 0);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(views);
        tabLayout.setTabTextColors(ResUtils.getColor(R.color.light_green_text), ResUtils.getColor(R.color.dark_green_text));
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager repopulates the tabs from the adapter, so the tab labels come from
        // titles through getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPagerListener());

    }

    /**
     * Requests shifts for one year and month. On success it replaces the list of the page at
     * position (0 to 2) with the parsed reply, shows or hides that page's empty-state layout and
     * notifies its adapter; any other position changes nothing. Year and month arrive as decimal
     * strings built by concatenation, so March is "3", not "03".
     */
    public void updateData(String year, String month, final int position) {
        new ScheduleAPI(new ScheduleAPI.ScheduleListener() {
            @Override
            public void scheduleSuccess(JSONArray jsonArray) {
                switch (position) {
                    case 0:
                        scheduleList1.clear();
                        scheduleList1.addAll(parseJSON(jsonArray));
                        if (scheduleList1.size() == 0) {
                            relativeLayout1.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout1.setVisibility(View.GONE);
                        }
                        scheduleAdapter1.notifyDataSetChanged();
                        break;
                    case 1:
                        scheduleList2.clear();
                        scheduleList2.addAll(parseJSON(jsonArray));
                        if (scheduleList2.size() == 0) {
                            relativeLayout2.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout2.setVisibility(View.GONE);
                        }
                        scheduleAdapter2.notifyDataSetChanged();
                        break;
                    case 2:
                        scheduleList3.clear();
                        scheduleList3.addAll(parseJSON(jsonArray));
                        if (scheduleList3.size() == 0) {
                            relativeLayout3.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout3.setVisibility(View.GONE);
                        }
                        scheduleAdapter3.notifyDataSetChanged();
                        break;
                }

            }

            // A failure leaves the page's list and empty-state layout as they were.
            @Override
            public void scheduleError(long l, String s) {

            }
        }, year, month);
    }


    /**
     * Turns each array element, in order, into a Schedule. The date comes from "date"; for each of
     * "dayShift" and "nightShift" that JSONUtils returns as an object, its startTime and endTime
     * are copied and the matching flag is set to true. If reading an element throws JSONException,
     * the loop stops and the schedules built so far are returned. A bad element therefore shortens
     * the list instead of failing the call.
     */
    public List<Schedule> parseJSON(JSONArray jsonArray) {
        List<Schedule> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Schedule schedule = new Schedule();
                schedule.setDate(JSONUtils.getLong(item, "date"));
                JSONObject dayShift = JSONUtils.getJSONObject(item, "dayShift");
                if (dayShift != null && !"null".equals(dayShift)) {
                    schedule.setDayStartTime(JSONUtils.getLong(dayShift, "startTime"));
                    schedule.setDayEndTime(JSONUtils.getLong(dayShift, "endTime"));
                    schedule.setDayShift(true);
                }
                JSONObject nightShift = JSONUtils.getJSONObject(item, "nightShift");
                if (nightShift != null && !"null".equals(nightShift)) {
                    schedule.setNightStartTime(JSONUtils.getLong(nightShift, "startTime"));
                    schedule.setNightEndTime(JSONUtils.getLong(nightShift, "endTime"));
                    schedule.setNightShift(true);
                }

                list.add(schedule);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Derives the three pages' months from the current year and month, rolling into the next year
     * after December. For example, month 5 gives 6 and 7 in the same year; month 11 gives 12 in
     * the same year and 1 in the next; month 12 gives 1 and 2, both in the next year. It then
     * builds the titles and adds one tab per title.
     */
    public void initData() {
        String year = StringUtils.getCurrentYear();
        String month = StringUtils.getCurrentMonth();
        currentDay = StringUtils.getCurrentDay();
        // The year and month strings must be plain integers, or Integer.parseInt throws
        // NumberFormatException.
        year1 = Integer.parseInt(year);
        month1 = Integer.parseInt(month);
        if (month1 < 11) {
            month2 = month1 + 1;
            month3 = month1 + 2;
            year2 = year1;
            year3 = year1;

        }
        if (month1 == 11) {
            month2 = 12;
            month3 = 1;
            year2 = year1;
            year3 = year1 + 1;
        }
        if (month1 == 12) {
            month2 = 1;
            month3 = 2;
            year2 = year1 + 1;
            year3 = year1 + 1;
        }
        titles.add("当月");
        titles.add(month2 + "月");
        titles.add(month3 + "月");

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }


    }

    /**
     * Fetches a month lazily when its page is selected, but only while that page's list is empty.
     * Once a page holds entries, selecting it again does not refetch; only pull-to-refresh reloads
     * it. A reply with no entries leaves the list empty, so that month is requested again on its
     * next selection.
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    if (scheduleList1.size() == 0) {
                        updateData("" + year1, "" + month1, position);
                    }
                    break;
                case 1:
                    if (scheduleList2.size() == 0) {
                        updateData("" + year2, "" + month2, position);
                    }
                    break;
                case 2:
                    if (scheduleList3.size() == 0) {
                        updateData("" + year3, "" + month3, position);
                    }
                    break;
            }

        }
    }


    /**
     * Serves the three prebuilt page views: each is added to the container when the pager needs it
     * and removed when dropped. The same view object is reused rather than inflated again, so its
     * list and adapter carry over.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            // The view itself is the page key, which isViewFromObject compares by identity.
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
