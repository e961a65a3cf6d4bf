package com.symenex.technical.road.utils;

import android.media.MediaRecorder;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.RecordFile;

import java.io.File;
import java.util.UUID;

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
     * 开始录制：摘机时录到应用目录 record/{订单号}_{摘机时间}.amr
     */
    public void startRecord(){
        if (started) {
            return;
        }
        recordFile = new RecordFile();
        recordFile.setUuid(UUID.randomUUID().toString());
        recordFile.setOrderNumber(orderNumber);
        recordFile.setCallPhone(callPhone);
        recordFile.setAnswerPhone(answerPhone);
        recordFile.setCallStartTime(String.valueOf(offHookTime));
        recordFile.setName(orderNumber + "_" + offHookTime + ".amr");
        File dir = new File(App.getContext().getFilesDir(), "record");
        dir.mkdirs();
        recordFile.setPath(new File(dir, recordFile.getName()).getAbsolutePath());
        try {
            mrecorder = new MediaRecorder();
            mrecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mrecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mrecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mrecorder.setOutputFile(recordFile.getPath());
            mrecorder.prepare();
            mrecorder.start();
            started = true;
        } catch (Exception e) {
            LogUtils.e("录音失败:" + e);
            mrecorder.release();
        }
    }

    /**
     * 停止录制：录音存入record_file表，isSuccess 1 待上传
     */
    public void stopRecord(){
        if (!started) {
            return;
        }
        started = false;
        mrecorder.stop();
        mrecorder.release();
        recordFile.setCallEndTime(String.valueOf(System.currentTimeMillis()));
        recordFile.setTime(recordFile.getCallEndTime());
        recordFile.setIsSuccess(1);
        DatabaseHelper.getInstance(App.getContext()).insertRecordFile(recordFile);
    }
}
