/*
 * Holds one scheduling record: an identifier, a schedule number, a date, on/off flags for the day
 * and night shifts with their start and end times, a type and a week day. All access goes through
 * plain getters and setters that store values as given.
 */
package com.symenex.technical.road.model.bean;

/**
 * 保存排班信息
 */
public class Schedule {
    private String uuid;
    /**
     * Boxed Integer, so it is null when never set, and unboxing it into an int at that point
     * throws NullPointerException.
     */
    private Integer scheduleNo;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getScheduleNo() {
        return scheduleNo;
    }

    public void setScheduleNo(Integer scheduleNo) {
        this.scheduleNo = scheduleNo;
    }


    /**
     * Every date and time field is a long that defaults to 0; the setters enforce no link between
     * them, such as a start before its end or a shift flag that matches its times.
     */
    private long date;//排班日期
    private boolean dayShift;//早班是否上班
    private boolean nightShift;//晚班是否上班
    private String type;//排班类型
    private long dayStartTime;//早班上班时间
    private long dayEndTime;//早班下班时间
    private long nightStartTime;//晚班上班时间
    private long nightEndTime;//晚班下班时间
    /**
     * Free text with no tie to the date field.
     */
    private String weekDay;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isDayShift() {
        return dayShift;
    }

    public void setDayShift(boolean dayShift) {
        this.dayShift = dayShift;
    }

    public boolean isNightShift() {
        return nightShift;
    }

    public void setNightShift(boolean nightShift) {
        this.nightShift = nightShift;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(long dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public long getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(long dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public long getNightStartTime() {
        return nightStartTime;
    }

    public void setNightStartTime(long nightStartTime) {
        this.nightStartTime = nightStartTime;
    }

    public long getNightEndTime() {
        return nightEndTime;
    }

    public void setNightEndTime(long nightEndTime) {
        this.nightEndTime = nightEndTime;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }


}
