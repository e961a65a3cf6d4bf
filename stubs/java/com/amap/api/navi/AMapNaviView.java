// Stand-in for the navigation library's AMapNaviView (com.amap.api.navi): a plain View that shows the
// engine's current route (its points joined by a line) and the remaining length; no map tiles.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.Locale;

public class AMapNaviView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMapNaviViewListener listener;
    private boolean created;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reports onNaviViewLoaded to the listener afterwards on the main thread. */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (created && listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        setKeepScreenOn(options != null && options.isScreenAlwaysBright());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFF2B3440);
        AMapNavi navi = AMapNavi.current();
        AMapNaviPath path = navi == null ? null : navi.getNaviPath();
        if (path == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        List<NaviLatLng> pts = path.getCoordList();
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (NaviLatLng p : pts) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        float pad = 80;
        double sx = (getWidth() - 2 * pad) / Math.max(1e-9, maxLng - minLng);
        double sy = (getHeight() - 2 * pad) / Math.max(1e-9, maxLat - minLat);
        double s = Math.min(sx, sy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(14);
        paint.setColor(0xFF35C759);
        float[] prev = null;
        for (NaviLatLng p : pts) {
            float x = (float) (pad + (p.getLongitude() - minLng) * s);
            float y = (float) (getHeight() - pad - (p.getLatitude() - minLat) * s);
            if (prev != null) {
                canvas.drawLine(prev[0], prev[1], x, y, paint);
            }
            prev = new float[]{x, y};
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(44);
        canvas.drawText(String.format(Locale.US, "%.1f km", path.getAllLength() / 1000.0), pad, pad, paint);
    }
}
