/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. initView wires the list
 * to its adapter and at once requests page 1. Results come back through AnnounmentListListener:
 * page 1 replaces the shared announcementList, and later pages append to it. pageIndex and
 * pageCount together decide whether load-more sends another request or marks the list as having no
 * more data. Refresh and load-more both wait 2000 ms on the handler before acting. Any error, or a
 * list left empty, hides the list and shows a tap-to-retry empty view.
 */
package com.symenex.technical.road.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicAct;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.road.controller.adapter.AnnouncementAdapter;
import com.symenex.technical.road.model.bean.Announcement;
import com.symenex.technical.road.net.AnnounmentListAPI;
import com.symenex.technical.road.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAct extends BasicAct implements  AnnounmentListAPI.AnnounmentListListener, RefreshListView.ListViewListener{

    @BindView(R.id.act_announcement_listview)
    RefreshListView refreshListView;

    /**
     * Wraps announcementList itself, so changes made to that list show up after
     * notifyDataSetChanged.
     */
    AnnouncementAdapter adapter;

    @BindView(R.id.act_announcement_tv_empty)
    TextView tv_empty;
    @BindView(R.id.act_announcement_image_empty)
    ImageView image_empty;

    /**
     * Page size and the 1-based page last requested; announmentSuccess clears old data only when
     * pageIndex is 1.
     */
    int pageSize = 10;
    int pageIndex = 1;

    /**
     * The count reported by the last successful response; it stays 0 until one arrives, so
     * load-more before that ends the list.
     */
    int pageCount = 0;

    private List<Announcement> announcementList = new ArrayList<>();

    /**
     * Created with the activity, so the delayed runnables run on the thread that built the
     * activity.
     */
    private Handler handler = new Handler();

    public static void startActivity(Context context){
        Intent intent = new Intent(context, AnnouncementAct.class);
        context.startActivity(intent);
    }

    public AnnouncementAct() {
        // Passes the layout and title resource ids to BasicAct.
        super(R.layout.act_announcement, R.string.title_activity_announcement);
    }

    @Override
    public void initView() {
        adapter = new AnnouncementAdapter(announcementList);
        refreshListView.setAdapter(adapter);

        refreshListView.setAdapter(adapter);
        // Marked as having data so that load-more is offered; onLoadMore sets this false once no
        // further page remains.
        refreshListView.setHasData(true);
        refreshListView.setListViewListener(this);
        // 允许上拉
        refreshListView.setPullLoadEnable(true);
        // 允许下拉
        refreshListView.setPullRefreshEnable(true);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // The first page is requested as soon as the views are ready.
        updateAnnounceList();
    }

    /**
     * Resets to page 1 so that the reply replaces the list rather than appending to it.
     */
    public void updateAnnounceList(){
        refreshListView.updateData();
        pageIndex = 1;
        new AnnounmentListAPI(this, pageIndex, pageSize);
    }

    /**
     * Advances the page before the request, so pageIndex always names the page that is being asked
     * for.
     */
    public void getAnnounceList(){
        pageIndex++;
        new AnnounmentListAPI(this, pageIndex, pageSize);
    }

    @OnClick(R.id.act_announcement_tv_empty)
    public void resetGet1(){
        updateAnnounceList();
    }

    @OnClick(R.id.act_announcement_image_empty)
    public void resetGet2(){
        updateAnnounceList();
    }

    /**
     *  停止刷新，设置刷新时间
     */
    private void onLoad() {
        // Both indicators are stopped whichever gesture started, and the shown refresh time is the
        // current time.
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        refreshListView.setRefreshTime(StringUtils.getDateFromMileSecond(StringUtils.getCurrentTimeStamp()));
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, asks for page 1 again and stops the indicators right after sending that
        // request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAnnounceList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with pageCount 3 and pageIndex 2, page 3 is requested; on the next pull
                // pageIndex is 3, the test fails and the list is marked as having no more data.
                if(pageIndex < pageCount){
                    getAnnounceList();
                }else {
                    refreshListView.setHasData(false);
                }
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void announmentSuccess(List<Announcement> list, int count) {
        LogUtils.d("announmentSuccess");
        pageCount = count;
        // Page 1 means a fresh load or a refresh, so the old items are dropped before the new ones
        // are added.
        if(pageIndex == 1){
            announcementList.clear();
        }
        for (int i = 0; i < list.size(); i++){
            announcementList.add(list.get(i));
        }

        // The check uses the whole accumulated list, so an empty later page still counts as a
        // success while earlier items exist.
        if(announcementList.size() == 0){
            isLoadSuccess(false);
        }else {
            isLoadSuccess(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void announmentError(long code, String error) {
        LogUtils.d("announmentError");
        // Any error hides the list, even one that already shows items.
        isLoadSuccess(false);
    }

    /**
     * Switches between the list and the empty view; on failure the empty text is set to the error
     * string, and tapping it or the image retries.
     */
    public void isLoadSuccess(boolean isSuccess){
        if(isSuccess){
            tv_empty.setVisibility(View.GONE);
            image_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }else {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(R.string.act_announcement_tv_errot);
            image_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }
}
