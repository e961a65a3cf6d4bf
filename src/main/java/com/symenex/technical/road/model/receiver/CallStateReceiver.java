package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.utils.CallRecord;

public class CallStateReceiver extends BroadcastReceiver {

    /**
     * These fields are static, so every instance shares them and they outlive any single receiver.
     */
    private static int lastState;
    private static String outgoingNumber;
    private static String orderNumber;
    private CallRecord recorder;

    private static boolean isExist;


    /**
     * The constructor overwrites the shared order number for all instances.
     */
    public CallStateReceiver(String orderNum) {
        orderNumber = orderNum;
        recorder = new CallRecord();
    }

    public static void setOrderNum(String orderNumber) {
        CallStateReceiver.orderNumber = orderNumber;
        LogUtils.d("接受的订单号orderNumber-->" + CallStateReceiver.orderNumber);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // An outgoing-call broadcast only records the dialled number. State changes arrive
        // separately as PHONE_STATE broadcasts.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        } else {
            String phone = intent.getExtras().getString("incoming_number");
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);

            // States map to TelephonyManager.CALL_STATE_* values: 0 idle, 1 ringing, 2 off-hook.
            // An unrecognised state stays 0.
            int stateInt = 0;
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                stateInt = 0;
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                stateInt = 2;
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                stateInt = 1;
            }

            // An event passes only when the order number equals both the dialled number and the
            // incoming number.
            if (orderNumber == null || !orderNumber.equals(outgoingNumber)) {
                return;
            }
            if (!orderNumber.equals(phone)) {
                return;
            }

            onCallStateChanged(context, stateInt, phone);
        }
    }

    public void onCallStateChanged(Context context, int state, String incomeNumber) {
        // Repeated broadcasts of the same state are dropped.
        if (lastState == state) {
            return;
        }

        lastState = state;

    }

    public static void register(Context context, CallStateReceiver receiver) {

        // The static flag allows one registration at a time, whichever instance is passed.
        if (isExist) {

            return;
        }
        isExist = true;

        /*
         * android.intent.action.PHONE_STATE是监听电话的状态变化的动作， 通过启动监听器来监听系统电话状态的变化
         */
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, CallStateReceiver receiver) {

        // The flag is cleared even when receiver is null, so a later register call proceeds.
        if (isExist) {
            isExist = false;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }
    }
}
