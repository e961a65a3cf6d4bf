/*
 * Carries a cancel notice, made of a title, a message and a data string, from a sender in this app
 * to a listening screen or component through a broadcast. A listener is wrapped in a receiver,
 * which is passed to register and later to unregister with the same Context. send packs the three
 * strings as extras under CANCEL_BY_4S_ACTION, and onReceive unpacks them and calls the listener.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class CancelBy4SReceiver extends BroadcastReceiver
{
    public interface CancelBy4SListener
    {
        void receivedCancelBy4S(String title, String message, String data);
    }
    
    public static final String CANCEL_BY_4S_ACTION = "CANCEL_BY_4S_ACTION";
    
    /**
     * Set by the constructor. onReceive calls it with no null check, so a receiver needs a
     * non-null listener before it is registered.
     */
    public CancelBy4SListener listener = null;
    
    public CancelBy4SReceiver(CancelBy4SListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // getStringExtra returns null for any extra the sender left out, and the listener receives
        // that null unchanged.
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String data = intent.getStringExtra("data");
        if (CANCEL_BY_4S_ACTION.equals(action))
        {
            this.listener.receivedCancelBy4S(title, message, data);
        }
    }
    
    public static void send(Context context, String title, String message, String data)
    {
        Intent intent = new Intent(CANCEL_BY_4S_ACTION);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, CancelBy4SReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CANCEL_BY_4S_ACTION);
        // The three-argument registerReceiver with an export flag exists only from API 33, so
        // older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public static void unregister(Context context, CancelBy4SReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
