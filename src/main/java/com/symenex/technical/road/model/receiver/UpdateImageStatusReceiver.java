/*
 * Reports the transfer status of one image to listeners elsewhere in the app. send packs three
 * ints into a broadcast restricted to this package under UPDATE_IMAGE_STATUS_RECEIVED_ACTION, and
 * each registered UpdateImageStatusReceiver unpacks them and calls its listener. register and
 * unregister must be paired on the same Context.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class UpdateImageStatusReceiver extends BroadcastReceiver
{
    public interface UpdateImageStatusListener
    {
        /**
         * Arguments arrive in the same order send takes them. For example, send(ctx, 2, 5, 1)
         * reaches this method as (2, 5, 1).
         */
        void receivedImageUpdateStatus(int photoItemIndex, int position, int transferStatus);
    }
    
    public static final String UPDATE_IMAGE_STATUS_RECEIVED_ACTION = "UPDATE_IMAGE_STATUS_RECEIVED_ACTION";
    
    /**
     * Set by the constructor and called without a null check.
     */
    public UpdateImageStatusListener listener = null;
    
    public UpdateImageStatusReceiver(UpdateImageStatusListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // getIntExtra returns the default 0 for any missing key, so an omitted extra cannot be
        // told apart from a sent 0.
        int position = intent.getIntExtra("position", 0);
        // transferStatus travels under the key "isSuccess". Both send and this line must keep that
        // key.
        int transferStatus = intent.getIntExtra("isSuccess", 0);
        int photoItemIndex = intent.getIntExtra("photoItemIndex", 0);
        if (UPDATE_IMAGE_STATUS_RECEIVED_ACTION.equals(action))
        {
            this.listener.receivedImageUpdateStatus(photoItemIndex, position, transferStatus);
        }
    }
    
    public static void send(Context context, int photoItemIndex, int position, int transferStatus)
    {
        Intent intent = new Intent(UPDATE_IMAGE_STATUS_RECEIVED_ACTION);
        intent.putExtra("position", position);
        // Stored under "isSuccess", which onReceive reads back as transferStatus.
        intent.putExtra("isSuccess", transferStatus);
        intent.putExtra("photoItemIndex", photoItemIndex);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public static void register(Context context, UpdateImageStatusReceiver receiver)
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_IMAGE_STATUS_RECEIVED_ACTION);
        // From API 33 the registration uses RECEIVER_NOT_EXPORTED. Earlier versions call the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    
    public static void unregister(Context context, UpdateImageStatusReceiver receiver)
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
        }
    }
    
}
