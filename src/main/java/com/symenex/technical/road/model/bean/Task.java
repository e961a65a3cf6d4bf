/*
 * Holds every attribute of one dispatch work order as a mutable field with a plain getter and
 * setter. The fields cover identifiers, rescue and destination locations, contacts, distances,
 * status flags, money amounts and reference numbers. No method validates or converts anything, so
 * values come out exactly as they went in. StatusRecord's Task constructor reads the order number
 * and dispatch car number from here, and toString joins nearly every field into one line.
 */
package com.symenex.technical.road.model.bean;

/**
 * 工单描述信息表
 */
public class Task {
    /**
     * Null until setUuid is called; unlike StatusRecord, this class does not generate its own id.
     */
    private String uuid; //uuid
    /**
     * Copied into each StatusRecord built from this task, so setting a new value later does not
     * change records that were already built.
     */
    private String orderNumber;
    /**
     * Also copied into StatusRecord, so a null here becomes a null dispatchCarNumber there.
     */
    private String dispatchCarNumber;
    private String serviceType;
    /**
     * Kept as text, while the estimated acceptance time below is a long; this class never converts
     * between the two forms.
     */
    private String dispatchCarTime;
    /**
     * Defaults to 0 when never set, so a zero value cannot be told apart from an unset one.
     */
    private long estimatedAcceptanceTime;//预估接单时间
    /**
     * Free text; no set of allowed statuses is enforced here.
     */
    private String currentStatus;
    /**
     * Plain int with no range check, so any value, including a negative one, is stored.
     */
    private int level;//呼救等级
    /**
     * Road and place are stored separately for both rescue and destination, and nothing combines
     * them into one address.
     */
    private String rescueRoad;
    private String rescuePlace;
    /**
     * Coordinates are doubles that default to 0.0, so a task whose location was never set reads as
     * latitude 0, longitude 0.
     */
    private double rescueLongitude;//呼救点经度
    private double rescueLatitude;//呼救点纬度
    private String destinationRoad;
    private String destinationPlace;
    /**
     * Same 0.0 default as the rescue coordinates, and nothing checks that values lie within valid
     * longitude or latitude ranges.
     */
    private double destinationLongitude;//目的地的经度
    private double destinationLatitude;//目的地的纬度
    /**
     * Like the other descriptive fields, free text with no fixed set of values.
     */
    private String carType;//车辆类型
    private String dispatchNote;//派车备注
    private String ownerName;//车主名字
    private String carNumber;
    private String carBrand;
    private String dispatcher;
    private String appointPeople;
    /**
     * Phone numbers are plain strings with no format check, so spaces or dashes are kept as typed.
     */
    private String ownerPhone;
    private String appointPhone;
    private String cno;
    private String driverPhone;
    private String orderType;
    /**
     * Stored as text rather than an enum, so any string is accepted.
     */
    private String oneOrWholeCourse;
    /**
     * Distances are held as text, so any numeric comparison or sum needs the caller to parse them
     * first.
     */
    private String toRescueDistance;
    private String toDestinationDistance;
    /**
     * Like isDial, isFailure, isFinish and isLocalRecord, this is an int flag rather than a
     * boolean, so values other than 0 and 1 are stored as given.
     */
    private int isDistination;//是否已经到达目的地
    /**
     * A counter this class never increments itself.
     */
    private int uploadFailureNum;//上传失败次数
    private int actId;//活动id
    private int isDial;//车主是否拨打电话
    /**
     * Text, so a mileage entered with units or spaces is stored unchanged.
     */
    private String arriveMileage;//到达里程
    /**
     * Unlike estimatedAcceptanceTime, this estimate is text, so the two estimates cannot be
     * compared without parsing.
     */
    private String estimatedRescueTime;//预估救援时间
    private int isFailure;//是否救援失败
    /**
     * A double, so an amount such as 0.1 is not held exactly and repeated additions can differ by
     * tiny fractions.
     */
    private double receiveAmount;//实收金额
    private String feeRcord;//费用记录
    /**
     * Kept apart from feeRcord, and nothing here links the two records.
     */
    private String returnFeeRecord;
    private String orderClerk;//接单文员
    private String chargeType;
    /**
     * Quote kept as text, unlike receiveAmount, which is a double.
     */
    private String rescueQuote;
    private String financialNumer;//财务单号
    private String caseNumber;//案件号
    /**
     * Separate from ownerName and acceptCarPeople; none of these person fields is filled from
     * another.
     */
    private String customerName;//客户姓名
    /**
     * StatusRecord keeps its own isFinish, which its Task constructor sets to 0 rather than
     * copying this value.
     */
    private int isFinish;//任务是否已完成
    /**
     * Independent of isFailure and currentStatus, so setting one never changes the others.
     */
    private String cancelReason;//取消原由
    private int isLocalRecord;

    private String acceptCarPeople;//接车人
    /**
     * Printed last in toString, after acceptCarPeople.
     */
    private String acceptCarPhone;//接车人电话

    /**
     * These accessors come before the voucherNumber declaration, which Java allows because field
     * position inside a class does not affect access from methods.
     */
    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    /**
     * The only field left out of toString, so it never appears in that text.
     */
    private String voucherNumber;//财务凭证号

    public String getFeeRcord() {
        return feeRcord;
    }

    public void setFeeRcord(String feeRcord) {
        this.feeRcord = feeRcord;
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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getDispatchCarTime() {
        return dispatchCarTime;
    }

    public void setDispatchCarTime(String dispatchCarTime) {
        this.dispatchCarTime = dispatchCarTime;
    }

    public long getEstimatedAcceptanceTime() {
        return estimatedAcceptanceTime;
    }

    public void setEstimatedAcceptanceTime(long estimatedAcceptanceTime) {
        this.estimatedAcceptanceTime = estimatedAcceptanceTime;
    }

    /**
     * Returns the text exactly as set; an unset status is null, not an empty string.
     */
    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRescueRoad() {
        return rescueRoad;
    }

    public void setRescueRoad(String rescueRoad) {
        this.rescueRoad = rescueRoad;
    }

    public String getRescuePlace() {
        return rescuePlace;
    }

    public void setRescuePlace(String rescuePlace) {
        this.rescuePlace = rescuePlace;
    }

    public double getRescueLongitude() {
        return rescueLongitude;
    }

    public void setRescueLongitude(double rescueLongitude) {
        this.rescueLongitude = rescueLongitude;
    }

    public double getRescueLatitude() {
        return rescueLatitude;
    }

    public void setRescueLatitude(double rescueLatitude) {
        this.rescueLatitude = rescueLatitude;
    }

    public String getDestinationRoad() {
        return destinationRoad;
    }

    public void setDestinationRoad(String destinationRoad) {
        this.destinationRoad = destinationRoad;
    }

    public String getDestinationPlace() {
        return destinationPlace;
    }

    public void setDestinationPlace(String destinationPlace) {
        this.destinationPlace = destinationPlace;
    }

    public double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDispatchNote() {
        return dispatchNote;
    }

    public void setDispatchNote(String dispatchNote) {
        this.dispatchNote = dispatchNote;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getIsDistination() {
        return isDistination;
    }

    public void setIsDistination(int isDistination) {
        this.isDistination = isDistination;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getAppointPeople() {
        return appointPeople;
    }

    public void setAppointPeople(String appointPeople) {
        this.appointPeople = appointPeople;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getAppointPhone() {
        return appointPhone;
    }

    public void setAppointPhone(String appointPhone) {
        this.appointPhone = appointPhone;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    /**
     * The count changes only by reading it here and passing the incremented value to
     * setUploadFailureNum, and that read-then-write is not atomic if two threads do it.
     */
    public int getUploadFailureNum() {
        return uploadFailureNum;
    }

    public void setUploadFailureNum(int uploadFailureNum) {
        this.uploadFailureNum = uploadFailureNum;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOneOrWholeCourse() {
        return oneOrWholeCourse;
    }

    public void setOneOrWholeCourse(String oneOrWholeCourse) {
        this.oneOrWholeCourse = oneOrWholeCourse;
    }

    public String getToRescueDistance() {
        return toRescueDistance;
    }

    public void setToRescueDistance(String toRescueDistance) {
        this.toRescueDistance = toRescueDistance;
    }

    public String getToDestinationDistance() {
        return toDestinationDistance;
    }

    public void setToDestinationDistance(String toDestinationDistance) {
        this.toDestinationDistance = toDestinationDistance;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getIsDial() {
        return isDial;
    }

    public void setIsDial(int isDial) {
        this.isDial = isDial;
    }

    public String getArriveMileage() {
        return arriveMileage;
    }

    public void setArriveMileage(String arriveMileage) {
        this.arriveMileage = arriveMileage;
    }

    public String getEstimatedRescueTime() {
        return estimatedRescueTime;
    }

    public void setEstimatedRescueTime(String estimatedRescueTime) {
        this.estimatedRescueTime = estimatedRescueTime;
    }

    public int getIsFailure() {
        return isFailure;
    }

    public void setIsFailure(int isFailure) {
        this.isFailure = isFailure;
    }

    /**
     * Returns the stored double as is, with no rounding to cents.
     */
    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public String getReturnFeeRecord() {
        return returnFeeRecord;
    }

    public void setReturnFeeRecord(String returnFeeRecord) {
        this.returnFeeRecord = returnFeeRecord;
    }

    public String getOrderClerk() {
        return orderClerk;
    }

    public void setOrderClerk(String orderClerk) {
        this.orderClerk = orderClerk;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getRescueQuote() {
        return rescueQuote;
    }

    public void setRescueQuote(String rescueQuote) {
        this.rescueQuote = rescueQuote;
    }

    public String getFinancialNumer() {
        return financialNumer;
    }

    public void setFinancialNumer(String financialNumer) {
        this.financialNumer = financialNumer;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns the stored int; no method here derives it from currentStatus or isFailure.
     */
    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getIsLocalRecord() {
        return isLocalRecord;
    }

    public void setIsLocalRecord(int isLocalRecord) {
        this.isLocalRecord = isLocalRecord;
    }


    public String getAcceptCarPeople() {
        return acceptCarPeople;
    }

    public void setAcceptCarPeople(String acceptCarPeople) {
        this.acceptCarPeople = acceptCarPeople;
    }

    public String getAcceptCarPhone() {
        return acceptCarPhone;
    }

    public void setAcceptCarPhone(String acceptCarPhone) {
        this.acceptCarPhone = acceptCarPhone;
    }

    /**
     * Overrides Object.toString, so string concatenation and logging of a Task print its fields
     * instead of the default class name and hash.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null String prints as 'null', and
        // doubles print in Java's default form such as 0.0. For a task with only orderNumber set
        // to A1, the output begins Task{uuid='null', orderNumber='A1', and level=0 appears without
        // quotes.
        return "Task{" +
                "uuid='" + uuid + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", dispatchCarNumber='" + dispatchCarNumber + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", dispatchCarTime='" + dispatchCarTime + '\'' +
                ", estimatedAcceptanceTime=" + estimatedAcceptanceTime +
                ", currentStatus='" + currentStatus + '\'' +
                ", level=" + level +
                ", rescueRoad='" + rescueRoad + '\'' +
                ", rescuePlace='" + rescuePlace + '\'' +
                ", rescueLongitude=" + rescueLongitude +
                ", rescueLatitude=" + rescueLatitude +
                ", destinationRoad='" + destinationRoad + '\'' +
                ", destinationPlace='" + destinationPlace + '\'' +
                ", destinationLongitude=" + destinationLongitude +
                ", destinationLatitude=" + destinationLatitude +
                ", carType='" + carType + '\'' +
                ", dispatchNote='" + dispatchNote + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", carBrand='" + carBrand + '\'' +
                ", dispatcher='" + dispatcher + '\'' +
                ", appointPeople='" + appointPeople + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", appointPhone='" + appointPhone + '\'' +
                ", cno='" + cno + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", orderType='" + orderType + '\'' +
                ", oneOrWholeCourse='" + oneOrWholeCourse + '\'' +
                ", toRescueDistance='" + toRescueDistance + '\'' +
                ", toDestinationDistance='" + toDestinationDistance + '\'' +
                ", isDistination=" + isDistination +
                ", uploadFailureNum=" + uploadFailureNum +
                ", actId=" + actId +
                ", isDial=" + isDial +
                ", arriveMileage='" + arriveMileage + '\'' +
                ", estimatedRescueTime='" + estimatedRescueTime + '\'' +
                ", isFailure=" + isFailure +
                ", receiveAmount=" + receiveAmount +
                ", feeRcord='" + feeRcord + '\'' +
                ", returnFeeRecord='" + returnFeeRecord + '\'' +
                ", orderClerk='" + orderClerk + '\'' +
                ", chargeType='" + chargeType + '\'' +
                ", rescueQuote='" + rescueQuote + '\'' +
                ", financialNumer='" + financialNumer + '\'' +
                ", caseNumber='" + caseNumber + '\'' +
                ", customerName='" + customerName + '\'' +
                ", isFinish=" + isFinish +
                ", cancelReason='" + cancelReason + '\'' +
                ", isLocalRecord='" + isLocalRecord + '\'' +
                ", acceptCarPeople='" + acceptCarPeople + '\'' +
                ", acceptCarPhone='" + acceptCarPhone + '\'' +
                '}';
    }
}
