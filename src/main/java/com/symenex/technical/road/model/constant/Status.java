package com.symenex.technical.road.model.constant;

/**
 * desc :状态定义
 */

public class Status {
    /**
     * Order states are plain strings compared by value. Declaration order here carries no meaning,
     * so never rank states by position.
     */
    public static final String UN_ACCEPT = "UN_ACCEPT";//未接单
    public static final String ACCEPTED = "ACCEPTED";//已接单 (进行中)
    public static final String ARRIVE_STATION = "ARRIVE_STATION";//到达接送站点
    public static final String PAUSE = "PAUSE";

    public static final String TRUCK_LOADING = "TRUCK_LOADING";//中转专用,装车状态
    public static final String UNLOADING = "UNLOADING";//中转专用,卸车状态
    public static final String DESTINATION = "DESTINATION";//到达目的地
    /**
     * RETURN_STATION and RETURN_TASK share a description but are different strings, so they are
     * not interchangeable.
     */
    public static final String RETURN_STATION = "RETURN_STATION";//中转专用,返程状态
    public static final String RETURN_TASK = "RETURN_TASK";//中转专用,返程状态

    public static final String SETOFFED = "SETOFFED";//中转专用,发车状态
    public static final String COMPLETED = "COMPLETED";//救援完成
    public static final String RECEIPT = "RECEIPT";//已收款
    public static final String PAIED = "PAIED";//已支付
    public static final String CACELRESCUE = "CACELRESCUE";//取消救援(撤销)
    public static final String TH_CACELRESCUE = "TH_CACELRESCUE";//中转车 取消
    public static final String TH_REJECT = "TH_REJECT";//中转车 驳回
    public static final String PARKING_PLACE = "PARKING_PLACE";//中转车 到达停车位

    public static final String EXPIRE_DATE_ORDER = "EXPIRE_DATE_ORDER";//预计订单
    public static final String RESCUE_ING = "RESCUE_ING";//开始救援

    public static final String ARRIVE_RESCUE = "ARRIVE_RESCUE";//到达救援现场
    public static final String RESCUE_FAILED = "RESCUE_FAILED";//救援失败
}
