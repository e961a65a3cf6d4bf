package com.symenex.technical.road.net;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.symenex.technical.core.utils.LogUtils;

/**
 * 描述：定位API（高德定位，不走HTTP），构造时即开始定位
 */

public class LocationAPI implements AMapLocationListener {
    private LocationAPIListener listener;
    private AMapLocationClient locationClient;

    public LocationAPI(Context context, LocationAPIListener listener) {
        this.listener = listener;
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        option.setOnceLocation(true);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (listener == null || aMapLocation == null) {
            return;
        }
        // errorCode 0 为定位成功
        if (aMapLocation.getErrorCode() == 0) {
            listener.apiLocateSuccess(aMapLocation);
        } else {
            LogUtils.e("location error:" + aMapLocation.getErrorCode());
            listener.apiLocateFailure(aMapLocation);
        }
    }

    /**
     * 停止定位并释放
     */
    public void destory() {
        listener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 定位监听器
     */
    public interface LocationAPIListener {
        void apiLocateSuccess(AMapLocation location);

        void apiLocateFailure(AMapLocation location);
    }
}
