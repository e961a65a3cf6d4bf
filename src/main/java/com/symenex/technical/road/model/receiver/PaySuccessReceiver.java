/*
 * Signals a successful payment within the app. send broadcasts a title, message and data string
 * under PAY_SUCCESS_RECEIVED_ACTION to this package only. A PaySuccessReceiver that has been
 * registered via register passes those strings to its listener, and unregister removes it from the
 * same Context.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class PaySuccessReceiver extends BroadcastReceiver
{
    public interface PaySuccessListener
    {
        void receivedPaySuccess(String title, String message, String data);
    }
    
    public static final String PAY_SUCCESS_RECEIVED_ACTION = "PAY_SUCCESS_RECEIVED_ACTION";
    
    /**
     * Provided at construction and invoked once for each matching broadcast. It has no null check,
     * so a null listener fails on the first delivery.
     */
    public PaySuccessListener listener = null;
    
    public PaySuccessReceiver(PaySuccessListener listener)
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
        // Extras are read first and passed on only for this action. A missing extra arrives at the
        // listener as null.
        if (PAY_SUCCESS_RECEIVED_ACTION.equals(action))
        {
            this.listener.receivedPaySuccess(title, message, data);
        }
    }
    
    public static void send(Context context, String title, String message, String data)
    {
        Intent intent = new Intent(PAY_SUCCESS_RECEIVED_ACTION);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        intent.setPackage(context.getPackageName());
        // setPackage confines delivery to this application's receivers.
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, PaySuccessReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_SUCCESS_RECEIVED_ACTION);
        // Only API 33 and up have the overload that takes RECEIVER_NOT_EXPORTED, so older versions
        // use the two-argument call.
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
     * A null receiver is ignored. A receiver that exists but is unregistered makes
     * unregisterReceiver throw IllegalArgumentException.
     */
    public static void unregister(Context context, PaySuccessReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
