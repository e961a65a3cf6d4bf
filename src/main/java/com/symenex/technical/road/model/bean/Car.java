package com.symenex.technical.road.model.bean;

/**
 * 车辆. Filled by Gson from the equipment car list (field names are the JSON keys) and from the
 * car / car_cache tables. time holds epoch milliseconds as text.
 */
public class Car {
    private String uuid;
    private String equipmentNo;//设备编号
    private String carNumber;//车牌号
    private String carPlate;//车牌
    private String carPlateNo;//车牌号码
    private String time;//记录时间

    public Car() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getCarPlateNo() {
        return carPlateNo;
    }

    public void setCarPlateNo(String carPlateNo) {
        this.carPlateNo = carPlateNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
