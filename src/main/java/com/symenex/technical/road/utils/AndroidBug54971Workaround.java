package com.symenex.technical.road.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;

/**
 * Sizes the observed view to the visible window height plus the status bar. This re-runs on every
 * global layout, e.g. when the soft keyboard changes the visible frame.
 */
public class AndroidBug54971Workaround {

    private View mViewObserved;

    private ViewGroup.LayoutParams frameLayoutParams;

    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidBug54971Workaround(content);
    }

    private AndroidBug54971Workaround(View content) {
        mViewObserved = content;
        mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resetLayoutByUsableHeight(computeUsableHeight());
            }
        });
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    private void resetLayoutByUsableHeight(int usableHeight) {
        // requestLayout fires another global layout, and this check stops that from looping.
        // usableHeightPrevious starts at 0, so the first nonzero height is always applied.
        if (usableHeight != usableHeightPrevious) {
            frameLayoutParams.height = usableHeight;
            mViewObserved.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mViewObserved.getWindowVisibleDisplayFrame(r);
        LogUtils.d("bottom-->" + r.bottom);
        LogUtils.d("top-->" + r.top);
        LogUtils.d("getStatusBarHeight-->" + getStatusBarHeight());
        LogUtils.d("r.bottom - r.top-->" + (r.bottom - r.top));
        // e.g. frame top 72, bottom 1800, status bar 72 gives 1800.
        return (r.bottom - r.top) + getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        // Stays -1 when the dimen is not found, making the result one pixel less than the visible
        // frame.
        int result = -1;
        int resourceId = App.getContext().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = App.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
