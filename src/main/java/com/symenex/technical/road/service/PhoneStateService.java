package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.listener.CallListener;
import com.symenex.technical.road.model.receiver.CallStateReceiver;

/**
 * 监听电话状态的服务
 */

public class PhoneStateService extends Service {

    private CallStateReceiver callReciver;
    private CallListener callListener = new CallListener();

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered in onCreate and unregistered in onDestroy, so it lives
        // exactly as long as the service.
        callReciver = new CallStateReceiver("");
        //绑定广播接收者
        CallStateReceiver.register(this, callReciver);
        // 接通时录音，挂断时保存
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        LogUtils.d("\u5f00\u59cb\u7535\u8bdd\u72b6\u6001\u68c0\u6d4b");
    }


    @Override
    public void onDestroy() {
        LogUtils.d("\u505c\u6b62\u7535\u8bdd\u72b6\u6001\u68c0\u6d4b");
        super.onDestroy();
        CallStateReceiver.unregister(this, callReciver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and registers the receiver again.
        return START_STICKY;
    }
}
