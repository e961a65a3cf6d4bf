package com.symenex.technical.road.utils;

/**
 * 状态工具: status code -> display name, display name -> status code, and the sort level stored
 * with a task (the current task list sorts by level ascending).
 */
public class StatusUils {
    /**
     * Codes and their names, in the order of a task's progress.
     */
    private static final String[][] STATUS_NAMES = {
            {"UN_ACCEPT", "未接单"},
            {"ACCEPTED", "已接单"},
            {"EXPIRE_DATE_ORDER", "预约订单"},
            {"RESCUE_ING", "开始救援"},
            {"PAUSE", "暂停"},
            {"SETOFFED", "已出发"},
            {"ARRIVE_RESCUE", "到达救援地"},
            {"TRUCK_LOADING", "装车完成"},
            {"DESTINATION", "到达目的地"},
            {"UNLOADING", "卸车完成"},
            {"PARKING_PLACE", "到达停车位"},
            {"COMPLETED", "救援成功"},
            {"RECEIPT", "已收款"},
            {"PAIED", "已支付"},
            {"RETURN_STATION", "返回驻地"},
            {"RETURN_TASK", "返程"},
            {"ARRIVE_STATION", "到达驻地"},
            {"RESCUE_FAILED", "救援失败"},
            {"CACELRESCUE", "取消救援"},
            {"TH_CACELRESCUE", "取消救援"},
            {"TH_REJECT", "驳回"},
    };

    /**
     * 状态码 -> 显示名. An unknown code is shown as it is; null gives "".
     */
    public static String getStatus(String status) {
        if (status == null) {
            return "";
        }
        for (String[] item : STATUS_NAMES) {
            if (item[0].equals(status)) {
                return item[1];
            }
        }
        return status;
    }

    /**
     * 显示名 -> 状态码. A value that already is a code is returned unchanged, as is an unknown one.
     */
    public static String getStatusName(String name) {
        if (name == null) {
            return null;
        }
        for (String[] item : STATUS_NAMES) {
            if (item[0].equals(name)) {
                return name;
            }
        }
        for (String[] item : STATUS_NAMES) {
            if (item[1].equals(name)) {
                return item[0];
            }
        }
        return name;
    }

    /**
     * 任务排序级别: tasks waiting to be grabbed first, then tasks in hand, then finished ones.
     */
    public static int getLevel(String status) {
        if (status == null) {
            return 4;
        }
        switch (status) {
            case "UN_ACCEPT":
                return 1;
            case "COMPLETED":
            case "RECEIPT":
            case "PAIED":
            case "RESCUE_FAILED":
            case "CACELRESCUE":
            case "TH_CACELRESCUE":
            case "TH_REJECT":
                return 3;
            default:
                // ACCEPTED ... ARRIVE_STATION: in hand
                return 2;
        }
    }
}
