// Stand-in for the navigation library's AMapNavi (com.amap.api.navi): a navigation engine answering from
// the input. A new listener hears onInitNaviSuccess; calculateDriveRoute makes a path through the given
// points (straight legs, great-circle length, 40 km/h); startNavi announces it and reports the remaining
// distance. Every event comes on the main thread. No GPS, no voice of its own.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import standin.map.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final double SPEED_M_PER_S = 40000.0 / 3600.0;
    private static final int ROUTE_ID = 12;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath naviPath;
    private boolean navigating;
    private boolean destroyed;

    private AMapNavi(Context context) {
    }

    /** A handler on the main thread as it is now (the engine outlives screens). */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** The engine if one exists, without making one. */
    static synchronized AMapNavi current() {
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        main().post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /** Strategy code from the preferences: avoid congestion 1, avoid highway 2, avoid tolls 4, prefer highway 8, several routes 16. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway both set");
        }
        int s = 0;
        if (avoidCongestion) s |= 1;
        if (avoidHighway) s |= 2;
        if (avoidCost) s |= 4;
        if (prioritiseHighway) s |= 8;
        if (multipleRoute) s |= 16;
        return s;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, final int strategy) {
        if (destroyed || from == null || from.isEmpty() || to == null || to.isEmpty()
                || from.get(0) == null || to.get(to.size() - 1) == null) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) {
                        l.onCalculateRouteFailure(2);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(2, null, 1, "invalid parameter"));
                    }
                }
            });
            return false;
        }
        final List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(to.size() - 1));
        int length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += (int) Math.round(GeoPoint.metres(points.get(i - 1), points.get(i)));
        }
        final int total = length;
        main().post(new Runnable() {
            @Override
            public void run() {
                naviPath = new AMapNaviPath(points, total, (int) Math.round(total / SPEED_M_PER_S), strategy);
                int[] ids = {ROUTE_ID};
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids, 1, ""));
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    @SuppressWarnings("deprecation")
    public boolean startNavi(final int naviType) {
        final AMapNaviPath path = naviPath;
        if (path == null || destroyed) {
            return false;
        }
        navigating = true;
        main().post(new Runnable() {
            @Override
            public void run() {
                NaviInfo info = new NaviInfo();
                info.setPathRetainDistance(path.getAllLength());
                info.setPathRetainTime(path.getAllTime());
                info.setCurStepRetainDistance(path.getAllLength());
                info.setCoord(path.getStartPoint());
                AMapNaviInfo old = new AMapNaviInfo();
                old.setPathRemainDistance(path.getAllLength());
                old.setPathRemainTime(path.getAllTime());
                AMapNaviLocation location = new AMapNaviLocation();
                location.setCoord(path.getStartPoint());
                location.setTime(System.currentTimeMillis());
                String text = announce(path);
                for (AMapNaviListener l : listeners) {
                    l.onStartNavi(naviType);
                    l.onLocationChange(location);
                    l.onGetNavigationText(1, text);
                    l.onGetNavigationText(text);
                    l.onNaviInfoUpdate(info);
                    l.onNaviInfoUpdated(old);
                }
            }
        });
        return true;
    }

    private static String announce(AMapNaviPath path) {
        int metres = path.getAllLength();
        String length = metres >= 1000
                ? String.format(Locale.US, "%.1f公里", metres / 1000.0)
                : metres + "米";
        return "开始导航，全程" + length + "，大约需要" + Math.max(1, Math.round(path.getAllTime() / 60.0)) + "分钟";
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        navigating = false;
        destroyed = true;
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
