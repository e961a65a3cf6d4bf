// Stand-in for the search library's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding
// answered from the input, without a server: a point near the default location (39.904211,116.407394)
// gets that place's address, any other point a text made from its coordinates (StandinPlace).
// Forward geocoding answers one place named as asked (city + name). Result code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import standin.map.StandinPlace;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the calling thread. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        return addressOf(query.getPoint());
    }

    /** Answers later on the main thread through the listener. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onRegeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    /** Answers on the calling thread: one place for a non-empty name, none otherwise. */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<GeocodeAddress> list = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.isEmpty()) {
            return list;
        }
        String city = query.getCity() == null ? "" : query.getCity().trim();
        GeocodeAddress a = new GeocodeAddress();
        a.setFormatAddress(name.startsWith(city) ? name : city + name);
        a.setCity(city);
        list.add(a);
        return list;
    }

    /** Answers later on the main thread through the listener. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onGeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    private static RegeocodeAddress addressOf(LatLonPoint p) {
        RegeocodeAddress a = new RegeocodeAddress();
        a.setFormatAddress(StandinPlace.addressAt(p.getLatitude(), p.getLongitude()));
        return a;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
