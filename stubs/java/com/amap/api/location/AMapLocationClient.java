// Stand-in for the location library's AMapLocationClient (com.amap.api.location): a device that reports,
// on the main thread, the position in system property "symenex.location" ("lat,lng"; default
// 39.904211,116.407394); "none" reports failure (error 12). Once, or every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AMapLocationClient {
    public static final String PROPERTY = "symenex.location";
    static final double DEFAULT_LAT = 39.904211;
    static final double DEFAULT_LNG = 116.407394;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = currentFix();
            last = fix;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return last;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix as the setting says now. */
    static AMapLocation currentFix() {
        String setting = System.getProperty(PROPERTY);
        double lat = DEFAULT_LAT;
        double lng = DEFAULT_LNG;
        AMapLocation fix = new AMapLocation("gps");
        fix.setTime(System.currentTimeMillis());
        if (setting != null && !setting.trim().isEmpty()) {
            try {
                String[] parts = setting.split(",");
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
                fix.setErrorInfo("no location: " + setting);
                return fix;
            }
        }
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10f);
        fix.setCountry("中国");
        if (Math.abs(lat - DEFAULT_LAT) < 0.01 && Math.abs(lng - DEFAULT_LNG) < 0.01) {
            fix.setProvince("北京市");
            fix.setCity("北京市");
            fix.setDistrict("东城区");
            fix.setStreet("东长安街");
            fix.setCityCode("010");
            fix.setAdCode("110101");
            fix.setAddress("北京市东城区东华门街道东长安街");
        } else {
            fix.setAddress(String.format(Locale.US, "北纬%.5f 东经%.5f 附近", lat, lng));
        }
        return fix;
    }
}
