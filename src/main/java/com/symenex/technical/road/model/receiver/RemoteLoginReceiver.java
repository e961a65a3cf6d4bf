/*
 * Passes one data string from send to the listener of each registered RemoteLoginReceiver in this
 * app, using a broadcast under REMOTE_LOGIN_ACTION restricted to the package. A receiver listens
 * between its register and unregister calls, which must use the same Context.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 异地登录接收广播
 **/
public class RemoteLoginReceiver extends BroadcastReceiver
{
    public interface RemoteLoginListener
    {
        void receivedRemoteLogin(String data);
    }
    
    public static final String REMOTE_LOGIN_ACTION = "REMOTE_LOGIN_ACTION";
    
    /**
     * The constructor sets this field, and onReceive uses it unchecked, so a null listener makes
     * onReceive throw.
     */
    public RemoteLoginListener listener = null;
    
    public RemoteLoginReceiver(RemoteLoginListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Null when the sender omitted the data extra. That null is passed on unchanged.
        String data = intent.getStringExtra("data");
        if (REMOTE_LOGIN_ACTION.equals(action))
        {
            this.listener.receivedRemoteLogin(data);
        }
    }
    
    public static void send(Context context, String data)
    {
        Intent intent = new Intent(REMOTE_LOGIN_ACTION);
        intent.putExtra("data", data);
        // Keeps the broadcast within this app's package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, RemoteLoginReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REMOTE_LOGIN_ACTION);
        // RECEIVER_NOT_EXPORTED is used only on API 33 and later, where registerReceiver accepts a
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public static void unregister(Context context, RemoteLoginReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
