/*
 * Holds the details of one completed payment as plain fields with getters and setters, and applies
 * no checks or conversions.
 */
package com.symenex.technical.road.model.bean;

public class PaySuccessInfo {
    private String id;
    private String outTradeNo;
    /**
     * Stored as a long, unlike the string identifiers, and an unset value reads as 0.
     */
    private long tradeDate;
    /**
     * A double, so decimal amounts such as 0.1 are held in binary floating point and may not be
     * exact.
     */
    private double price;
    private String tradePlateForm;
    private String tradeNo;
    /**
     * Typed as Object, so any value, including null, can be stored, and callers must cast or check
     * its type when reading it.
     */
    private Object remark;
    private Object tradePlateFormName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(long tradeDate) {
        this.tradeDate = tradeDate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTradePlateForm() {
        return tradePlateForm;
    }

    public void setTradePlateForm(String tradePlateForm) {
        this.tradePlateForm = tradePlateForm;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getTradePlateFormName() {
        return tradePlateFormName;
    }

    public void setTradePlateFormName(Object tradePlateFormName) {
        this.tradePlateFormName = tradePlateFormName;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
