/*
 * Shows a paged list of history tasks with pull-to-refresh and pull-to-load-more. A refresh resets
 * to page 1 and requests it, while loading more advances the page index first. The success
 * callback clears the shared task list only for page 1 and otherwise appends, then switches
 * between the list and an empty-order image. A broadcast receiver registered during setup triggers
 * the same refresh and is unregistered in onDestroy, and tapping a row opens the order detail for
 * that task.
 */
package com.symenex.technical.road.controller.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.symenex.technical.R;
import com.symenex.technical.core.controller.activity.BasicFrg;
import com.symenex.technical.core.utils.StringUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.activity.OrderDetailAct;
import com.symenex.technical.road.controller.adapter.OrderAdapter;
import com.symenex.technical.road.model.bean.HistoryTask;
import com.symenex.technical.road.model.receiver.UpdateOrderReceiver;
import com.symenex.technical.road.net.HistoryTaskAPI;
import com.symenex.technical.road.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFrg extends BasicFrg implements HistoryTaskAPI.GetHistoryTaskAPIListener, RefreshListView.ListViewListener, UpdateOrderReceiver.UpdateOrderListener {

    @BindView(R.id.frg_order_refreshlistview)
    RefreshListView refreshListView;
    @BindView(R.id.frg_order_image_no_order)
    ImageView image_no_order;

    private OrderAdapter adapter;
    private List<HistoryTask> historyTaskList = new ArrayList<>();
    /**
     * pageCount comes from the last successful response, and pageIndex is the page last requested,
     * starting at 1.
     */
    private int pageCount = 0, pageIndex = 1;
    private Handler handler = new Handler();
    private UpdateOrderReceiver updateOrderReceiver;

    public OrderFrg() {
        super(R.layout.frg_order);
    }

    @Override
    public void initView(View view) {
        initListView();
    }

    public void initListView() {

        updateHistoryTask();

        updateOrderReceiver = new UpdateOrderReceiver(this);
        UpdateOrderReceiver.register(context, updateOrderReceiver);

        adapter = new OrderAdapter(historyTaskList);
        refreshListView.setAdapter(adapter);
        refreshListView.setHasData(true);
        refreshListView.setListViewListener(this);
        refreshListView.setPullLoadEnable(true);
        refreshListView.setPullRefreshEnable(true);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position > 0) {
                    // The header shifts rows by one, so tapped position 3 maps to historyTaskList
                    // index 2.
                    OrderDetailAct.startActivity(view.getContext(), historyTaskList.get(position - 1).getServiceType(), historyTaskList.get(position - 1).getUuid(), false);
                }
            }
        });
    }

    /**
     * 获取历史任务
     */
    public void getHistoryTask() {
        // Incremented before the request, so the success callback sees a value above 1 and appends
        // instead of clearing.
        pageIndex++;
        new HistoryTaskAPI(this, 7, pageIndex);
    }

    /**
     * 更新历史任务
     */
    public void updateHistoryTask() {
        refreshListView.updateData();
        // Resetting to 1 is what makes getHistoryTaskSuccess clear the old list before adding the
        // fresh first page.
        pageIndex = 1;
        new HistoryTaskAPI(this, 7, pageIndex);
    }

    @Override
    public void getHistoryTaskSuccess(List<HistoryTask> list, int pageCount) {
        this.pageCount = pageCount;

        if (pageIndex == 1) {
            historyTaskList.clear();
        }

        for (int i = 0; i < list.size(); i++) {
            historyTaskList.add(list.get(i));
        }

        if (historyTaskList.size() == 0) {
            image_no_order.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            image_no_order.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryTaskError(long errorCode, String val) {
        // The list is emptied before the check below, so an error always leaves the empty-order
        // image showing and the list hidden.
        historyTaskList.clear();

        TipUtils.showTip(val);

        if (historyTaskList.size() == 0) {
            image_no_order.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            image_no_order.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void receivedUpdateOrder() {
        updateHistoryTask();
    }

    /**
     * 停止加载, 并显示更新时间
     */
    private void onLoad() {
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        refreshListView.setRefreshTime(StringUtils.getDateFromMileSecond(StringUtils.getCurrentTimeStamp()));
    }

    @Override
    public void onRefresh() {
        // Waits two seconds before requesting, and onLoad then stops the indicators right after
        // the request is started, not when its response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHistoryTask();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With pageCount 3, a pageIndex of 1 or 2 fetches the next page, and at 3 the list
                // is told there is no more data.
                if (pageIndex < pageCount) {
                    getHistoryTask();
                } else {
                    refreshListView.setHasData(false);
                }
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is still null if initListView never ran, so there is nothing to unregister.
        if (updateOrderReceiver != null) {
            UpdateOrderReceiver.unregister(context, updateOrderReceiver);
        }
    }
}
