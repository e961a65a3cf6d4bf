package com.symenex.technical.road.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView.
 * The header (pull to refresh) is always item 0, so adapter rows start at position 1. The footer
 * (load more) is added with the first adapter. Both are built in code.
 */
public class RefreshListView extends ListView {
    // 下拉阻尼
    private static final float OFFSET_RADIO = 1.8f;

    private ListViewListener listViewListener;
    private float lastY = -1;

    // header
    private LinearLayout headerView;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    // footer
    private LinearLayout footerView;
    private TextView footerHint;
    private int pullLoadDelta;
    private int footerPull = 0;
    private boolean isFooterReady = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    // false: 没有更多数据
    private boolean hasData = true;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerHeight = dp(60);
        pullLoadDelta = dp(50);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = newText(context, 14);
        headerTime = newText(context, 12);
        headerTime.setVisibility(View.GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderHint();
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerHint = newText(context, 14);
        footerHint.setPadding(0, dp(12), 0, dp(12));
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setFooterHint();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, before the first adapter
        if (!isFooterReady) {
            isFooterReady = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setListViewListener(ListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    /**
     * 允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 允许上拉加载
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            pullLoading = false;
        }
        setFooterHint();
    }

    /**
     * false: 没有更多数据, load more stops until updateData()
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        setFooterHint();
    }

    /**
     * 重新加载第一页前调用
     */
    public void updateData() {
        hasData = true;
        pullLoading = false;
        setFooterHint();
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderVisibleHeight(0);
            setHeaderHint();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterHint();
        }
    }

    /**
     * 设置刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText("最后更新: " + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 下拉
                    setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
                    setHeaderHint();
                    setSelection(0);
                } else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // 上拉
                    footerPull += (int) (-deltaY / OFFSET_RADIO);
                    setFooterHint();
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                lastY = -1;
                if (getHeaderVisibleHeight() > 0 && !pullRefreshing) {
                    if (enablePullRefresh && getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        setHeaderVisibleHeight(headerHeight);
                        setHeaderHint();
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (footerPull > pullLoadDelta) {
                    startLoadMore();
                }
                footerPull = 0;
                setFooterHint();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return enablePullLoad && hasData && !pullLoading && !pullRefreshing;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        pullLoading = true;
        setFooterHint();
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private void setHeaderHint() {
        if (pullRefreshing) {
            headerHint.setText("正在刷新...");
        } else if (getHeaderVisibleHeight() > headerHeight) {
            headerHint.setText("松开刷新数据");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void setFooterHint() {
        if (!enablePullLoad) {
            footerHint.setVisibility(View.GONE);
            return;
        }
        footerHint.setVisibility(View.VISIBLE);
        if (!hasData) {
            footerHint.setText("没有更多数据了");
        } else if (pullLoading) {
            footerHint.setText("正在加载...");
        } else if (footerPull > pullLoadDelta) {
            footerHint.setText("松开载入更多");
        } else {
            footerHint.setText("查看更多");
        }
    }

    private TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 下拉刷新、上拉加载回调
     */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
