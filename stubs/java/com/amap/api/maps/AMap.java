// Stand-in for the map library's AMap (com.amap.api.maps): the map model behind a MapView. It keeps the
// camera, markers and polylines, drives the LocationSource and reports taps; MapView draws it.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    private static final double TILE = 256.0;

    private final MapView view;
    private final UiSettings uiSettings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Markers and lines may be added from worker threads (route overlay). */
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.904211, 116.407394), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private volatile Location myLocation;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ----

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    /** Moves at once; the callback's onFinish comes afterwards on the main thread. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        apply(update);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    private void apply(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else if (update.bounds != null) {
            camera = fit(update.bounds, update.padding, camera);
        }
        changed();
    }

    private CameraPosition fit(LatLngBounds bounds, int padding, CameraPosition now) {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        double availW = Math.max(1, w - 2 * padding);
        double availH = Math.max(1, h - 2 * padding);
        double spanX = Math.abs(worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double spanY = Math.abs(worldY(bounds.northeast.latitude, 0) - worldY(bounds.southwest.latitude, 0));
        double zx = spanX > 0 ? log2(availW / spanX) : 19;
        double zy = spanY > 0 ? log2(availH / spanY) : 19;
        float zoom = (float) Math.max(3, Math.min(19, Math.min(zx, zy)));
        return new CameraPosition(bounds.getCenter(), zoom, now.tilt, now.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /** World pixel x of a longitude at a zoom (Web Mercator). */
    static double worldX(double lng, double zoom) {
        return (lng + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    /** World pixel y of a latitude at a zoom (Web Mercator). */
    static double worldY(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    /** Screen position {x, y} of a point in the view under the current camera. */
    float[] toScreen(LatLng p) {
        CameraPosition c = camera;
        double x = worldX(p.longitude, c.zoom) - worldX(c.target.longitude, c.zoom) + view.getWidth() / 2.0;
        double y = worldY(p.latitude, c.zoom) - worldY(c.target.latitude, c.zoom) + view.getHeight() / 2.0;
        return new float[]{(float) x, (float) y};
    }

    /** The point under a screen position. */
    LatLng fromScreen(float x, float y) {
        CameraPosition c = camera;
        double scale = TILE * Math.pow(2, c.zoom);
        double wx = worldX(c.target.longitude, c.zoom) + x - view.getWidth() / 2.0;
        double wy = worldY(c.target.latitude, c.zoom) + y - view.getHeight() / 2.0;
        double lng = wx / scale * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        changed();
        return line;
    }

    /** Markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker m : markers) {
            if (m.isVisible()) {
                list.add(m);
            }
        }
        return list;
    }

    /** Removes every marker and line; the device position stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        changed();
    }

    /** Used by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        changed();
    }

    /** Used by Polyline.remove(). */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        changed();
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** Redraws the view; safe from any thread. Used by the overlay classes. */
    public void changed() {
        view.postInvalidate();
    }

    // ---- device position ----

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        changed();
    }

    /** Enabling starts the location source (activate); disabling stops it (deactivate). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void activateSource() {
        if (locationSource == null || sourceActive) {
            return;
        }
        sourceActive = true;
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                changed();
            }
        });
    }

    /** Called by MapView.onDestroy. */
    void destroy() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** A tap on the view: a marker near it gets the click, otherwise the map does. */
    void tap(float x, float y) {
        Marker hit = null;
        float best = Float.MAX_VALUE;
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(m.getPosition());
            float dx = p[0] - x;
            float dy = p[1] - y;
            float d = dx * dx + dy * dy;
            if (d < best && d <= 60 * 60) {
                best = d;
                hit = m;
            }
        }
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                hit.showInfoWindow();
            }
            return;
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
