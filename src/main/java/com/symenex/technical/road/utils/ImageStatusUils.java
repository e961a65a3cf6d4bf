/*
 * Turns a server status code such as ARRIVE_RESCUE into the Chinese label shown to users, using
 * the constants below as the labels.
 */
package com.symenex.technical.road.utils;

public class ImageStatusUils {
    public static final String SETOFFED = "出发";
    public static final String ARRIVE_RESCUE = "到达救援地";
    public static final String TRUCK_LOADING = "装车";
    public static final String UNLOADING = "卸车";
    public static final String DESTINATION = "到达目的地";
    public static final String COMPLETED = "完工反馈";
    public static final String RETURN_STATION = "返回驻地";
    public static final String ARRIVE_STATION = "到达驻地";
    public static final String CACELRESCUE = "取消救援";
    public static final String RESCUE_FAILED = "救援失败";

    public static String getStatus(String status){
        String status_name="";

        // Switching on a null String throws NullPointerException, so callers must pass a non-null
        // code.
        switch (status){
            case "SETOFFED":
                status_name=SETOFFED;
                break;
            case  "ARRIVE_RESCUE":
                status_name=ARRIVE_RESCUE;
                break;
            case  "TRUCK_LOADING":
                status_name=TRUCK_LOADING;
                break;
            case  "UNLOADING":
                status_name=UNLOADING;
                break;
            case  "DESTINATION":
                status_name=DESTINATION;
                break;
            case  "COMPLETED":
                status_name=COMPLETED;
                break;
            case  "RETURN_STATION":
                status_name=RETURN_STATION;
                break;
            case  "ARRIVE_STATION":
                status_name=ARRIVE_STATION;
                break;
            case  "CACELRESCUE":
                status_name=CACELRESCUE;
                break;
            case  "RESCUE_FAILED":
                status_name=RESCUE_FAILED;
                break;

        }
        // Codes not listed, including case variants such as completed, match no case and return
        // the empty string.
        return status_name;
    }
}
