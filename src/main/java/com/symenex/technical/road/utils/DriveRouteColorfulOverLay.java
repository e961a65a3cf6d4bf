package com.symenex.technical.road.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: draws a driving path on the map as one line from the start through every step to
 * the end, coloured by each stretch's traffic state when colourful, and zooms the camera onto it.
 * The start and end markers are the caller's.
 */
public class DriveRouteColorfulOverLay {
    private static final int COLOR_DEFAULT = Color.parseColor("#537EDC");
    private static final int COLOR_SMOOTH = Color.parseColor("#00B050");       // 畅通
    private static final int COLOR_SLOW = Color.parseColor("#FFBA00");         // 缓行
    private static final int COLOR_JAM = Color.parseColor("#F31D20");          // 拥堵
    private static final int COLOR_SERIOUS_JAM = Color.parseColor("#A8090B");  // 严重拥堵
    private static final float ROUTE_WIDTH = 18f;
    private static final int SPAN_PADDING = 120;

    private AMap aMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLonPoint> throughPointList;
    private boolean isColorfulline = true;
    private List<Polyline> polylines = new ArrayList<>();

    public DriveRouteColorfulOverLay(AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                                     List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = start == null ? null : MapUtils.convertToLatLng(start);
        this.endPoint = end == null ? null : MapUtils.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 是否用颜色展示交通拥堵情况
     */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectRoute(points, colors);
        if (points.size() < 2) {
            return;
        }
        PolylineOptions options = new PolylineOptions()
                .addAll(points)
                .width(ROUTE_WIDTH);
        if (isColorfulline) {
            options.colorValues(colors);
        } else {
            options.color(COLOR_DEFAULT);
        }
        polylines.add(aMap.addPolyline(options));
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * 移动镜头到当前的视角
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<>();
        collectRoute(points, new ArrayList<Integer>());
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    /**
     * start, the points of every step (or the through points when the path has none), end; with
     * one colour per point from the traffic state of its stretch.
     */
    private void collectRoute(List<LatLng> points, List<Integer> colors) {
        if (startPoint != null) {
            points.add(startPoint);
            colors.add(COLOR_SMOOTH);
        }
        boolean hasStep = false;
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<TMC> tmcs = step.getTMCs();
                if (tmcs != null && !tmcs.isEmpty()) {
                    for (TMC tmc : tmcs) {
                        hasStep |= addPoints(points, colors, tmc.getPolyline(), getColor(tmc.getStatus()));
                    }
                } else {
                    hasStep |= addPoints(points, colors, step.getPolyline(), COLOR_SMOOTH);
                }
            }
        }
        if (!hasStep) {
            addPoints(points, colors, throughPointList, COLOR_SMOOTH);
        }
        if (endPoint != null) {
            points.add(endPoint);
            colors.add(colors.isEmpty() ? COLOR_SMOOTH : colors.get(colors.size() - 1));
        }
    }

    private boolean addPoints(List<LatLng> points, List<Integer> colors, List<LatLonPoint> line, int color) {
        if (line == null || line.isEmpty()) {
            return false;
        }
        for (LatLonPoint point : line) {
            points.add(MapUtils.convertToLatLng(point));
            colors.add(color);
        }
        return true;
    }

    private int getColor(String status) {
        if ("缓行".equals(status)) {
            return COLOR_SLOW;
        } else if ("拥堵".equals(status)) {
            return COLOR_JAM;
        } else if ("严重拥堵".equals(status)) {
            return COLOR_SERIOUS_JAM;
        }
        // 畅通 / 未知
        return COLOR_SMOOTH;
    }
}
