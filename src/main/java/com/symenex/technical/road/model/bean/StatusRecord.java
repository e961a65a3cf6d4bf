/*
 * Builds a per-task status entry from a Task by copying its order and dispatch car numbers and
 * starting both counters at 0. After construction, fields change only through the setters.
 */
package com.symenex.technical.road.model.bean;

import java.util.UUID;

public class StatusRecord {
    private String uuid;
    private String orderNumber;
    private String dispatchCarNumber;
    private int isFinish;
    private int autoUploadNum;
    /**
     * Leaves both Strings null and both ints at 0.
     */
    public StatusRecord() {
    }
    /**
     * Each call draws a new random UUID, so two records built from the same task get different
     * ids; a null task throws NullPointerException at the first getter.
     */
    public StatusRecord(Task task) {
        this.setUuid(UUID.randomUUID().toString());
        this.setOrderNumber(task.getOrderNumber());
        this.setDispatchCarNumber(task.getDispatchCarNumber());
        this.setIsFinish(0);
        this.setAutoUploadNum(0);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDispatchCarNumber() {
        return dispatchCarNumber;
    }

    public void setDispatchCarNumber(String dispatchCarNumber) {
        this.dispatchCarNumber = dispatchCarNumber;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getAutoUploadNum() {
        return autoUploadNum;
    }

    public void setAutoUploadNum(int autoUploadNum) {
        this.autoUploadNum = autoUploadNum;
    }
}
