// Stand-in for the location library's AMapLocationListener (com.amap.api.location): receives fixes on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
