/*
 * Tells listeners inside the app that the car list should be refreshed. send broadcasts
 * UPDATE_CAR_LIST_ACTION with no extras to this package, and each registered UpdateCarListReceiver
 * calls its listener's receivedUpdateCarList. Every register call must be matched by an unregister
 * call on the same Context.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class UpdateCarListReceiver extends BroadcastReceiver {
    public interface UpdateCarListListener {
        void receivedUpdateCarList();
    }

    public static final String UPDATE_CAR_LIST_ACTION = "UPDATE_CAR_LIST_ACTION";

    /**
     * Assigned by the constructor. onReceive dereferences it without a check, so it must be
     * non-null.
     */
    public UpdateCarListListener listener = null;

    public UpdateCarListReceiver(UpdateCarListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UPDATE_CAR_LIST_ACTION.equals(action)) {
            this.listener.receivedUpdateCarList();
        }
    }

    public static void send(Context context) {
        Intent intent = new Intent(UPDATE_CAR_LIST_ACTION);
        // The intent carries only its action. Restricting it to this package keeps other apps from
        // receiving it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void register(Context context, UpdateCarListReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_CAR_LIST_ACTION);
        // From API 33 the receiver is registered as not exported. Below that, the overload without
        // flags is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister(Context context, UpdateCarListReceiver receiver) {
        // Only a null reference is skipped. An unregistered receiver still makes
        // unregisterReceiver throw IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

}
