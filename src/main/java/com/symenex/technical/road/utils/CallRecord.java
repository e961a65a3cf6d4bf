package com.symenex.technical.road.utils;

import android.media.MediaRecorder;

import com.symenex.technical.road.model.bean.RecordFile;

//录音
public class CallRecord {
    /**
     * Holds the phone numbers and order number for one recorded call.
     */
    private boolean started = false;
    private String callPhone;
    private String answerPhone;
    private MediaRecorder mrecorder;
    private RecordFile recordFile;
    /**
     * Static, so one value is shared by every instance.
     */
    public static long offHookTime = 0L;
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getAnswerPhone() {
        return answerPhone;
    }

    public void setAnswerPhone(String answerPhone) {
        this.answerPhone = answerPhone;
    }

    /**
     * 开始录制（空实现）
     */
    public void startRecord(){}

    /**
     * 停止录制（空实现）
     */
    public void stopRecord(){}
}
