package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.TipUtils;
import com.symenex.technical.road.controller.activity.LoginAct;
import com.symenex.technical.road.net.HeartBeatAPI;
import com.symenex.technical.road.utils.ActivityCollector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳检测
 */

public class HeartBeatService extends Service {

    /**
     * Cleared on login timeout or in onDestroy. The loop sees it only after its current sleep.
     */
    private volatile boolean flag = true;

    /**
     * Set once the heartbeat loop has been started by this service instance.
     */
    private boolean started = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (started) {
            return super.onStartCommand(intent, flags, startId);
        }
        started = true;
        LogUtils.d("\u5f00\u59cb\u5fc3\u8df3\u68c0\u6d4b");
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    try {

                        new HeartBeatAPI(new HeartBeatAPI.HeartBeatListener() {
                            @Override
                            public void heartBeatSuccess(JSONArray msg) {
                                for (int i = 0; i < msg.length(); i++) {
                                    try {
                                        JSONObject jsonObject = msg.getJSONObject(i);
                                        long checkTime = JSONUtils.getLong(jsonObject, "time");
                                        // Stores server time minus local time as an offset in
                                        // milliseconds. For example, a server time of 1000500 and
                                        // a local time of 1000000 store 500. With several entries,
                                        // the last one wins.
                                        SPHelper.save("symenex_user", "checkTime", checkTime - System.currentTimeMillis());
                                    } catch (JSONException e) {
                                        LogUtils.e(e.getMessage());
                                        LogUtils.e(Log.getStackTraceString(e));
                                    }
                                }
                                //更新连接状态
                                try {
                                    // isConnect becomes true after any successful heartbeat, even
                                    // if reading "time" failed.
                                    SPHelper.save("symenex_user", "isConnect", true);
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                    LogUtils.e(Log.getStackTraceString(e));
                                }

                            }

                            @Override
                            public void heartBeatError(long status, String msg) {
                                // On 605 the status-record service is stopped and all activities
                                // are finished before login opens. Clearing flag ends this loop.
                                if (status == 605) { //登录超时
                                    Intent intent = new Intent(App.getContext(), StatusRecordService.class);
                                    App.getContext().stopService(intent); //停止状态记录服务

                                    TipUtils.showTip("\u767b\u5f55\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                                    ActivityCollector.finishAll();
                                    LoginAct.startNewLoginAct();

                                    flag = false;
                                    stopSelf();
                                }
                                // isConnect is set false on every error, including 605.
                                SPHelper.save("symenex_user", "isConnect", false);
                            }
                        });

                        Thread.sleep(20000);//每二十秒发送一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached once flag is false.
                stopSelf();
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("\u505c\u6b62\u5fc3\u8df3\u68c0\u6d4b");
        flag = false;
        super.onDestroy();
    }

}
