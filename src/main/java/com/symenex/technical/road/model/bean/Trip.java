package com.symenex.technical.road.model.bean;

/**
 * 行程节点: one step of a task's process (address, time in ms, status code).
 */
public class Trip {
    private String address;
    private long date;
    private String status;

    public Trip() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
