/*
 * Moves client-feedback events between parts of the app as a broadcast limited to its own package.
 * send puts a title, message and data string into an intent under FEEDBACK_BY_CLIENT_ACTION, and
 * each registered FeedbackByClientReceiver hands those strings to the listener it was built with.
 * A receiver must go through register before it gets anything, and through unregister with the
 * same Context once done.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class FeedbackByClientReceiver extends BroadcastReceiver
{
    public interface FeedbackByClientListener
    {
        void receivedFeedbackByClient(String title, String message, String data);
    }
    
    public static final String FEEDBACK_BY_CLIENT_ACTION = "FEEDBACK_BY_CLIENT_ACTION";
    
    /**
     * Stored by the constructor and called on each matching broadcast. A null value here fails in
     * onReceive.
     */
    public FeedbackByClientListener listener = null;
    
    public FeedbackByClientReceiver(FeedbackByClientListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // Absent extras come back as null, so a sender passing null and a sender omitting the
        // extra look the same to the listener.
        String data = intent.getStringExtra("data");
        if (FEEDBACK_BY_CLIENT_ACTION.equals(action))
        {
            this.listener.receivedFeedbackByClient(title, message, data);
        }
    }
    
    public static void send(Context context, String title, String message, String data)
    {
        Intent intent = new Intent(FEEDBACK_BY_CLIENT_ACTION);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        // Restricting the intent to this package keeps the broadcast inside the app on every API
        // level.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, FeedbackByClientReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FEEDBACK_BY_CLIENT_ACTION);
        // The flag overload is used only from API 33 (TIRAMISU), where it is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public static void unregister(Context context, FeedbackByClientReceiver receiver)
    {
        // Skips only a null reference. A receiver never passed to register still causes
        // unregisterReceiver to throw IllegalArgumentException.
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
