// Stand-in for the navigation library's AMapCalcRouteResult (com.amap.api.navi.model): outcome of a route calculation.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;
    private final int calcRouteType;
    private final String errorDescription;

    public AMapCalcRouteResult(int errorCode, int[] routeid, int calcRouteType, String errorDescription) {
        this.errorCode = errorCode;
        this.routeid = routeid;
        this.calcRouteType = calcRouteType;
        this.errorDescription = errorDescription;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }
}
