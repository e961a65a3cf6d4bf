// Stand-in for the map library's MyLocationStyle (com.amap.api.maps.model): how the device position is shown.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
