// Stand-in for the search library's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding
// answered from the input, without a server: a point near the default location (39.904211,116.407394)
// gets that place's address, any other point a text made from its coordinates. Forward geocoding
// answers one place named as asked (city + name) at the position in system property
// "symenex.location" ("lat,lng", default the same point). Result code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        a.setLatLonPoint(settingPoint());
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

    private static LatLonPoint settingPoint() {
        String setting = System.getProperty("symenex.location");
        if (setting != null) {
            try {
                String[] parts = setting.split(",");
                return new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (RuntimeException e) {
                // not a position: the default below
            }
        }
        return new LatLonPoint(39.904211, 116.407394);
    }

    static RegeocodeAddress addressOf(LatLonPoint p) {
        RegeocodeAddress a = new RegeocodeAddress();
        if (Math.abs(p.getLatitude() - 39.904211) < 0.01 && Math.abs(p.getLongitude() - 116.407394) < 0.01) {
            a.setProvince("北京市");
            a.setCity("北京市");
            a.setDistrict("东城区");
            a.setTownship("东华门街道");
            a.setAdCode("110101");
            a.setCityCode("010");
            a.setFormatAddress("北京市东城区东华门街道东长安街");
        } else {
            a.setFormatAddress(String.format(Locale.US, "北纬%.5f 东经%.5f 附近", p.getLatitude(), p.getLongitude()));
        }
        return a;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
