/*
 * Delivers a "cancel pre-send" notice, as title, message and data strings, from send to every
 * registered CancelPreSendCarReceiver in the same app, which forwards the strings to its listener.
 * Callers create the receiver with a listener, call register with a Context, and must call
 * unregister with that same Context when they stop listening.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class CancelPreSendCarReceiver extends BroadcastReceiver
{
    public interface CancelPreSendCarListener
    {
        void receivedCancelPreSendCar(String title, String message, String data);
    }
    
    /**
     * send and register both use this string, so changing it here keeps sender and filter matched.
     * A receiver registered under another action would never be called.
     */
    public static final String CANCEL_PRE_SEND_ACTION = "CANCEL_PRE_SEND_ACTION";
    
    public CancelPreSendCarListener listener = null;
    
    public CancelPreSendCarReceiver(CancelPreSendCarListener listener)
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
        // All three extras are read before the action check, but they reach the listener only when
        // the action matches.
        if (CANCEL_PRE_SEND_ACTION.equals(action))
        {
            this.listener.receivedCancelPreSendCar(title, message, data);
        }
    }
    
    public static void send(Context context, String title, String message, String data)
    {
        Intent intent = new Intent(CANCEL_PRE_SEND_ACTION);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, CancelPreSendCarReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CANCEL_PRE_SEND_ACTION);
        // From API 33, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
        // receiver. Earlier versions have no such flag in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    /**
     * The null check only skips a receiver that was never created. A receiver that was created but
     * never registered still reaches unregisterReceiver, which throws IllegalArgumentException.
     */
    public static void unregister(Context context, CancelPreSendCarReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
