package com.symenex.technical.road.model.bean;

/**
 * 地址搜索结果: the address line and its district line.
 */
public class PoiAddress {
    private String address;
    private String addressDistrict;

    public PoiAddress() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }
}
