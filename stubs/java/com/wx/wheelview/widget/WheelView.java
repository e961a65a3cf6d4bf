// Stand-in for the wheel library's WheelView (com.wx.wheelview.widget): a ListView showing wheelSize rows
// that keeps its data, the selected position and a listener. A row is selected by tapping it, by
// scrolling it to the middle, or by setSelection; the listener hears each selection (and the current
// one when it is set).
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView extends ListView {
    public enum Skin {
        Common, Holo, None
    }

    /** Colours (ARGB) and text sizes (sp) of the rows; -1 background means none. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public int selectedTextSize = 16;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private final Paint borderPaint = new Paint();
    private BaseWheelAdapter wheelAdapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private boolean loop;
    private int wheelSize = 3;
    private int currentPosition = -1;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position, true);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int middle = getHeight() / 2;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child.getTop() <= middle && child.getBottom() >= middle) {
                            select(getFirstVisiblePosition() + i, true);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        if (this.style.backgroundColor != -1) {
            setBackgroundColor(this.style.backgroundColor);
        }
        refresh();
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        wheelAdapter = adapter;
        adapter.attach(this);
        setAdapter(adapter);
    }

    /** Rows visible at once (at least 1). */
    public void setWheelSize(int size) {
        wheelSize = Math.max(1, size);
        requestLayout();
    }

    public void setWheelData(List<?> data) {
        if (wheelAdapter == null) {
            throw new IllegalStateException("setWheelAdapter first");
        }
        wheelAdapter.setData(data);
        currentPosition = data == null || data.isEmpty() ? -1 : 0;
        super.setSelection(0);
        refresh();
    }

    public List<?> getWheelData() {
        return wheelAdapter == null ? null : wheelAdapter.getData();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
        if (listener != null && currentPosition >= 0) {
            listener.onItemSelected(currentPosition, getSelectionItem());
        }
    }

    @Override
    public void setSelection(int position) {
        select(position, true);
        super.setSelection(Math.max(0, position - wheelSize / 2));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getSelectionItem() {
        if (wheelAdapter == null || currentPosition < 0 || currentPosition >= wheelAdapter.getCount()) {
            return null;
        }
        return wheelAdapter.getItem(currentPosition);
    }

    /** Row height in pixels. */
    public int getItemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
    }

    private void select(int position, boolean notify) {
        if (wheelAdapter == null || position < 0 || position >= wheelAdapter.getCount()) {
            return;
        }
        currentPosition = position;
        refresh();
        if (notify && listener != null) {
            listener.onItemSelected(position, wheelAdapter.getItem(position));
        }
    }

    private void refresh() {
        if (wheelAdapter != null) {
            wheelAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getItemHeight() * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo && style.holoBorderColor != -1) {
            borderPaint.setColor(style.holoBorderColor);
            borderPaint.setStrokeWidth(2);
            float mid = getHeight() / 2f;
            float half = getItemHeight() / 2f;
            canvas.drawLine(0, mid - half, getWidth(), mid - half, borderPaint);
            canvas.drawLine(0, mid + half, getWidth(), mid + half, borderPaint);
        }
    }
}
