// Stand-in for the navigation library's AMapNaviInfo (com.amap.api.navi.model; absent from the served
// library, asked for by the deprecated onNaviInfoUpdated): remaining distance and time.
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private int pathRemainDistance;
    private int pathRemainTime;

    public void setPathRemainDistance(int pathRemainDistance) {
        this.pathRemainDistance = pathRemainDistance;
    }

    public void setPathRemainTime(int pathRemainTime) {
        this.pathRemainTime = pathRemainTime;
    }
}
