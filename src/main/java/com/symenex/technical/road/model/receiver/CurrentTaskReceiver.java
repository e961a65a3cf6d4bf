/*
 * Relays a current-task notice (title, message, data) inside the app: send broadcasts it under
 * CURRENT_TASK_RECEIVED_ACTION to this package, and each registered CurrentTaskReceiver passes the
 * three strings to its listener. register and unregister must be paired on the same Context for
 * each receiver instance.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class CurrentTaskReceiver extends BroadcastReceiver
{
    public interface CurrentTaskListener
    {
        void receivedCurrentTask(String title, String message, String data);
    }
    
    public static final String CURRENT_TASK_RECEIVED_ACTION = "CURRENT_TASK_RECEIVED_ACTION";
    
    /**
     * Public and mutable, so a holder can swap the callback after construction. It must not be
     * null when a broadcast arrives, because onReceive calls it directly.
     */
    public CurrentTaskListener listener = null;
    
    public CurrentTaskReceiver(CurrentTaskListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String data = intent.getStringExtra("data");
        // The filter set up in register admits only this action, so the check also guards against
        // the receiver being registered elsewhere with a wider filter.
        if (CURRENT_TASK_RECEIVED_ACTION.equals(action))
        {
            this.listener.receivedCurrentTask(title, message, data);
        }
    }
    
    public static void send(Context context, String title, String message, String data)
    {
        Intent intent = new Intent(CURRENT_TASK_RECEIVED_ACTION);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        intent.setPackage(context.getPackageName());
        // With the package set, only this app's receivers get the intent, even on versions without
        // the export flag.
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, CurrentTaskReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CURRENT_TASK_RECEIVED_ACTION);
        // API 33 and later take RECEIVER_NOT_EXPORTED; older releases fall back to the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public static void unregister(Context context, CurrentTaskReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
