/*
 * Retries status records in the background. The first start command launches one thread that runs
 * a pass every three minutes while flag is true: it walks all StatusRecord rows, purges finished
 * or exhausted ones, and resends their pending details (state 1) through StatusRecordAPI. The API
 * callback writes the outcome back: success resets details to 0, a nonzero error code sets them to
 * 1 and bumps the retry counter, and codes 605, 409 and 505 stop the service or drop the record.
 * onDestroy clears flag so the loop ends.
 */
package com.symenex.technical.road.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.db.DatabaseHelper;
import com.symenex.technical.road.model.bean.StatusRecord;
import com.symenex.technical.road.model.bean.StatusRecordDetail;
import com.symenex.technical.road.net.LogAPI;
import com.symenex.technical.road.net.StatusRecordAPI;
import com.symenex.technical.road.utils.StatusRecordUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 状态记录重传
 */
public class StatusRecordService extends Service {
    private DatabaseHelper dbHelper;
    /**
     * Written by onDestroy on the main thread and read by the polling thread, hence volatile. The
     * loop checks it only after a full pass and sleep, so stopping can lag by roughly three
     * minutes.
     */
    private volatile boolean flag = true;
    /**
     * Set once the polling loop has been started by this service instance.
     */
    private boolean started = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("开始状态重传");
        SPHelper.getString("symenex_user", "phone");
        dbHelper = DatabaseHelper.getInstance(App.getContext());

        // Only the first start command launches the polling thread.
        if (started) {
            return super.onStartCommand(intent, flags, startId);
        }
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    try {
                        List<StatusRecord> allRecordStatus = dbHelper.selectAllRecordStatus();
                        for (int j = 0; j < allRecordStatus.size(); j++) {
                            StatusRecord statusRecord = allRecordStatus.get(j);
                            // A record marked finished whose details have all succeeded is removed
                            // together with its details.
                            if (statusRecord.getIsFinish()==1&& StatusRecordUtils.isStatusRecordAllSuccess(App.getContext(),statusRecord.getUuid())) {
                                dbHelper.deleteStatusRecordDetail(statusRecord.getUuid());
                                dbHelper.deleteStatusRecord(statusRecord.getUuid());
                            }

                            // After 30 counted failures (at one failed send per three-minute pass,
                            // about 90 minutes) the pending details are reported as JSON through
                            // LogAPI with the order number, and the record is dropped.
                            if (statusRecord.getAutoUploadNum() >= 30) {
                                String phone = SPHelper.getString("symenex_user", "phone");
                                List<StatusRecordDetail> list = dbHelper.selectStatusRecordDetail(statusRecord.getUuid(), 1);
                                new LogAPI("RescueFeedback", phone
                                        , new Gson().toJson(list) +
                                        "\nordernumber:" + statusRecord.getOrderNumber()
                                        , 1
                                        , 10
                                );
                                
                                dbHelper.deleteStatusRecordDetail(statusRecord.getUuid());
                                dbHelper.deleteStatusRecord(statusRecord.getUuid());
                            }
                            
                            // Only details in state 1 are resent; an empty list means nothing is
                            // pending and no request is made.
                            List<StatusRecordDetail> list = dbHelper.selectStatusRecordDetail(statusRecord.getUuid(), 1);
                            if (list.size() != 0) {
                                new StatusRecordAPI(
                                        new StatusRecordAPI.StatusRecordListener() {
                                            @Override
                                            public void statusRecordSuccess(JSONArray jsonArray) {
                                                // Success sets every detail of the record to 0,
                                                // which keeps them out of the next pass's state-1
                                                // query.
                                                dbHelper.updateAllStatusRecordDetail(statusRecord.getUuid(), 0);

                                            }

                                            @Override
                                            public void statusRecordError(long code, String msg) {
                                                // Code 0 leaves details and counter untouched. Any
                                                // other code restores state 1 and adds one to the
                                                // retry count read at the start of this pass.
                                                if (code!=0) {
                                                    dbHelper.updateAllStatusRecordDetail(statusRecord.getUuid(), 1);
                                                    dbHelper.updateStatusRecordNum(statusRecord.getUuid(), statusRecord.getAutoUploadNum() + 1);
                                                }

                                                if (code == 605) {
                                                    // Stopping the service triggers onDestroy, which
                                                    // clears flag; the thread exits after its current
                                                    // sleep.
                                                    Intent intent2 = new Intent(App.getContext(), StatusRecordService.class);
                                                    App.getContext().stopService(intent2);

                                                }

                                                // Codes 409 and 505 both discard the record and its
                                                // details, so they are never retried.
                                                if (code == 409) {
                                                    dbHelper.deleteStatusRecordDetail(statusRecord.getUuid());
                                                    dbHelper.deleteStatusRecord(statusRecord.getUuid());
                                                }

                                                if (code == 505) {
                                                    dbHelper.deleteStatusRecordDetail(statusRecord.getUuid());
                                                    dbHelper.deleteStatusRecord(statusRecord.getUuid());
                                                }


                                            }
                                        },
                                        list,
                                        statusRecord.getOrderNumber(),
                                        statusRecord.getDispatchCarNumber()
                                );
                            }

                        }
                        // 3 * 60 * 1000 = 180000 ms between passes. An interrupt is only logged,
                        // and the loop continues while flag stays true.
                        Thread.sleep(3 * 60 * 1000);
                    } catch (InterruptedException e) {
                        LogUtils.d(Log.getStackTraceString(e));
                    }
                }
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtils.d("停止状态重传");
        flag = false;
        super.onDestroy();
    }
}
