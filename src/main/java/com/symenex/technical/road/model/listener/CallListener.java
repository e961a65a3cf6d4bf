package com.symenex.technical.road.model.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.utils.CallRecord;

/**
 * On off-hook, this ties the call to an order and stamps CallRecord.offHookTime when the call
 * qualifies for recording.
 */
public class CallListener extends PhoneStateListener {

    private String incomeNumber = "";
    private DatabaseHelper dbHelper = DatabaseHelper.getInstance(App.getContext());
    private String orderNumber;
    private CallRecord recorder;

    public CallListener() {
    }

    @Override
    public void onCallStateChanged(int state, String incomeNumber) {
        super.onCallStateChanged(state, incomeNumber);

        // The recorder is created lazily so that setRecorder can supply a prefilled one first. A
        // fresh recorder has no answer phone or order number.
        if(recorder==null){
            recorder=new CallRecord();
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtils.d("空闲");
                LogUtils.d("结束录音");
                recorder.stopRecord();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtils.d("响铃");
                LogUtils.d("准备录音， 设置打入号码为：" + incomeNumber);
                // The ringing number is kept because at off-hook a non-empty value marks the call
                // as incoming.
                this.incomeNumber = incomeNumber;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtils.d("摘机");
                LogUtils.d("开始录音");
                LogUtils.d("incomeNumber-->" + this.incomeNumber);

                String callNumber = this.incomeNumber;
                // A preset answer phone means the call was placed from the app. Otherwise the
                // local user's phone becomes the answerer and the ringing number becomes the
                // caller.
                if (!TextUtils.isEmpty(recorder.getAnswerPhone())) {
                    callNumber = recorder.getAnswerPhone();
                } else {
                    callNumber = this.incomeNumber;
                    //自己打出（通过APP打出）
                    recorder.setAnswerPhone(SPHelper.getString("symenex_user", "phone"));
                    recorder.setCallPhone(callNumber);
                }

                // If the caller did not preset an order, it is looked up by the other party's
                // number.
                if (TextUtils.isEmpty(recorder.getOrderNumber())) {
                    //自己打出（非APP打出）或 别人打进
                    orderNumber = dbHelper.selectTaskOrderNumberByPhone(callNumber);
                    recorder.setOrderNumber(orderNumber);
                } else {
                    orderNumber = recorder.getOrderNumber();
                }

                LogUtils.d("fullRecord-->"+SPHelper.getBoolean("symenex_user","isFullRecord"));
                LogUtils.e("orderNumber-->" + orderNumber);
                LogUtils.d("incomeNumber-->" + incomeNumber);
                // offHookTime is stamped only when an order is linked, and for an incoming call
                // only when full recording is on. The empty branches are deliberate skips.
                if (TextUtils.isEmpty(orderNumber)) {
                    //无关联订单，不录音
                } else if (!TextUtils.isEmpty(this.incomeNumber) && !SPHelper.getBoolean("symenex_user", "isFullRecord")) {
                    //来电且未开启全程录音，不录音
                } else {
                    //来电（全程录音）或自己打出，记录摘机时间
                    CallRecord.offHookTime = System.currentTimeMillis();
                    recorder.startRecord();
                }
                // The per-call fields are cleared so the next call starts from a blank recorder.
                recorder.setOrderNumber("");
                recorder.setAnswerPhone("");
                recorder.setCallPhone("");
                break;

            default:
                break;
        }
    }

    public void setRecorder(CallRecord recorder) {
        this.recorder = recorder;
    }
}
