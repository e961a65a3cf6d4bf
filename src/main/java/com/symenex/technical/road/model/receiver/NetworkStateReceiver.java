/*
 * Starts or stops the app's background services each time this receiver is called, based on
 * connectivity and the stored login. With no network, or with no stored phone or session id, it
 * stops three services. Otherwise it starts each of its three services that
 * UIUtils.isServiceWorked reports as not running. The set it starts includes AutoRecordFileService
 * and omits AutoImageSendService, so the two branches act on different services. Each start or
 * stop goes through App.getContext() rather than the Context handed to onReceive.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.NetworkUtils;
import com.symenex.technical.core.utils.UIUtils;
import com.symenex.technical.road.service.AutoImageSendService;
import com.symenex.technical.road.service.AutoRecordFileService;
import com.symenex.technical.road.service.LogUplodService;
import com.symenex.technical.road.service.StatusRecordService;

public class NetworkStateReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 获取状态相关的字符串
        boolean isConnect = NetworkUtils.isNetworkConnect(context);
        // Both values come from the "symenex_user" store. A missing or empty phone or session id
        // counts as logged out, so the services stop even while the network is up.
        String phone = SPHelper.getString("symenex_user", "phone");
        String sessionId = SPHelper.getString("symenex_user", "sessionId");
        // A single failed condition picks the stop branch. For example, a connected device with an
        // empty sessionId still stops the services.
        if (!isConnect || TextUtils.isEmpty(phone) || TextUtils.isEmpty(sessionId))
        {
            LogUtils.d("网络未连接");
            // stopService on a service that is not running has no effect, so the stops need no
            // running check.
            Intent mStatusRecordService = new Intent(context, StatusRecordService.class);
            App.getContext().stopService(mStatusRecordService);
            Intent mAutoImageSendService = new Intent(context, AutoImageSendService.class);
            App.getContext().stopService(mAutoImageSendService);
            Intent mLogUplodService = new Intent(context, LogUplodService.class);
            App.getContext().stopService(mLogUplodService);
        }
        else
        {
            LogUtils.d("网络连接");
            // Service names are passed as literal strings, so renaming or moving a service class
            // leaves these checks looking for the old name.
            if (!UIUtils.isServiceWorked("com.symenex.technical.road.service.StatusRecordService"))
            {
                Intent mStatusRecordService = new Intent(context, StatusRecordService.class);
                App.getContext().startService(mStatusRecordService);
            }
            if (!UIUtils.isServiceWorked("com.symenex.technical.road.service.AutoRecordFileService"))
            {
                // The check before each start keeps a running service from receiving another start
                // command on every connectivity broadcast.
                App.getContext().startService(new Intent(context, AutoRecordFileService.class));
            }
            if (!UIUtils.isServiceWorked("com.symenex.technical.road.service.LogUplodService"))
            {
                Intent mLogUplodService = new Intent(context, LogUplodService.class);
                App.getContext().startService(mLogUplodService);
            }
        }
    }
    
}
