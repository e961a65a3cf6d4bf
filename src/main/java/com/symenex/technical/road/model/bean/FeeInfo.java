package com.symenex.technical.road.model.bean;

/**
 * 费用记录. A row with a non-blank date is a day header; the other rows are fee items filled by Gson
 * (keys type, totalAmount, checkInTime, address).
 */
public class FeeInfo {
    private String date;//日期 yyyy-MM-dd, 仅日期行
    private String type;//费用类型
    private double totalAmount;//金额
    private long checkInTime;//登记时间(毫秒)
    private String address;//地址

    public FeeInfo() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
