/*
 * Tells listeners inside the app that order data should be reloaded. send broadcasts
 * UPDATE_ORDER_ACTION, with no extras, to this package only, and each UpdateOrderReceiver that has
 * been registered calls receivedUpdateOrder on its listener. A receiver must be unregistered with
 * the Context it was registered on.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class UpdateOrderReceiver extends BroadcastReceiver {
    public interface UpdateOrderListener {
        void receivedUpdateOrder();
    }

    public static final String UPDATE_ORDER_ACTION = "UPDATE_ORDER_ACTION";

    /**
     * Provided at construction. A null listener makes onReceive throw on a matching broadcast.
     */
    public UpdateOrderListener listener = null;

    public UpdateOrderReceiver(UpdateOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The broadcast carries no data, only its action.
        if (UPDATE_ORDER_ACTION.equals(action)) {
            this.listener.receivedUpdateOrder();
        }
    }

    public static void send(Context context) {
        Intent intent = new Intent(UPDATE_ORDER_ACTION);
        // The package restriction keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void register(Context context, UpdateOrderReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ORDER_ACTION);
        // Only API 33 and later accept the RECEIVER_NOT_EXPORTED flag here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister(Context context, UpdateOrderReceiver receiver) {
        // The null check skips only a null reference. A receiver that was never registered still
        // makes unregisterReceiver throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

}
