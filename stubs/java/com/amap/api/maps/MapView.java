// Stand-in for the map library's MapView (com.amap.api.maps): a plain View that keeps an AMap (markers,
// lines, camera, device position) and draws them on a blank background; no tiles, no native code.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        drawLines(canvas);
        drawMyLocation(canvas);
        drawMarkers(canvas);
    }

    private void drawLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines()) {
            if (!line.isVisible()) {
                continue;
            }
            List<LatLng> pts = line.getPoints();
            List<Integer> colors = line.getOptions().getColorValues();
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < pts.size(); i++) {
                int color = line.getColor();
                if (colors != null && !colors.isEmpty()) {
                    color = colors.get(Math.min(i - 1, colors.size() - 1));
                }
                paint.setColor(color);
                float[] a = map.toScreen(pts.get(i - 1));
                float[] b = map.toScreen(pts.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
    }

    private void drawMyLocation(Canvas canvas) {
        Location l = map.getMyLocation();
        if (l == null || !map.isMyLocationEnabled()) {
            return;
        }
        float[] p = map.toScreen(new LatLng(l.getLatitude(), l.getLongitude()));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3A8DFF);
        canvas.drawCircle(p[0], p[1], 12, paint);
    }

    private void drawMarkers(Canvas canvas) {
        for (Marker m : map.markers()) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            float[] p = map.toScreen(m.getPosition());
            Drawable icon = iconOf(m.getIcon());
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
                icon.setBounds((int) p[0] - w / 2, (int) p[1] - h, (int) p[0] + w / 2, (int) p[1]);
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1] - 16, 16, paint);
            }
            if (m.isInfoWindowShown() && m.getTitle() != null) {
                paint.setTextSize(36);
                float tw = paint.measureText(m.getTitle());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRect(p[0] - tw / 2 - 12, p[1] - 150, p[0] + tw / 2 + 12, p[1] - 90, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(m.getTitle(), p[0] - tw / 2, p[1] - 108, paint);
            }
        }
    }

    private Drawable iconOf(BitmapDescriptor d) {
        if (d == null) {
            return null;
        }
        try {
            if (d.getResourceId() != 0) {
                return getContext().getDrawable(d.getResourceId());
            }
        } catch (RuntimeException e) {
            // missing resource: drawn as a dot
        }
        return null;
    }
}
