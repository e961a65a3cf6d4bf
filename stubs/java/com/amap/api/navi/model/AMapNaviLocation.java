// Stand-in for the navigation library's AMapNaviLocation (com.amap.api.navi.model): the vehicle position during guidance.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;
    private long time;

    public NaviLatLng getCoord() {
        return coord;
    }

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
