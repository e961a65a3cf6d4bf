/*
 * Carries one history entry as eight string fields, read and written through plain getters and
 * setters with no validation or conversion.
 */
package com.symenex.technical.road.model.bean;

/**
 * Every field, including the accept time, is kept as a String, so this class does no parsing or
 * date formatting and returns values exactly as stored.
 */
public class HistoryTask {
    /**
     * Null until setUuid is called; nothing here generates it, unlike StatusRecord, whose Task
     * constructor assigns a random UUID.
     */
    private String uuid;
    private String orderNumber;
    private String serviceType;
    private String rescueState;
    /**
     * Text, not a timestamp, so ordering entries by this value compares strings character by
     * character.
     */
    private String acceptTime;
    private String rescuePlace;
    private String customerName;
    private String faultLicense;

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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRescueState() {
        return rescueState;
    }

    public void setRescueState(String rescueState) {
        this.rescueState = rescueState;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getRescuePlace() {
        return rescuePlace;
    }

    public void setRescuePlace(String rescuePlace) {
        this.rescuePlace = rescuePlace;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFaultLicense() {
        return faultLicense;
    }

    public void setFaultLicense(String faultLicense) {
        this.faultLicense = faultLicense;
    }
}
