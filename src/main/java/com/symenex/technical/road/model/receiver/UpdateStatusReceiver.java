/*
 * Sends a "refresh tracking status" broadcast that may carry a status string under the extra
 * "refreshCurrentTask", and hands it to a registered listener. The listener must implement two
 * callbacks, with and without a status. onReceive picks one of them by whether the extra is
 * present and non-empty. A send with no status always reaches the no-argument callback. A send
 * with a non-empty status reaches the String callback.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * 刷新跟踪状态
 *
 */

public class UpdateStatusReceiver extends BroadcastReceiver{
    public static final String UPDATE_STATUS_RECEIVED_ACTION = "UPDATE_STATUS_RECEIVED_ACTION";

    public UpdateStatusListener listener = null;

    public UpdateStatusReceiver(UpdateStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The extra is read before the action check and is null when the broadcast came from the
        // one-argument send.
        String status = intent.getStringExtra("refreshCurrentTask");
        if (UPDATE_STATUS_RECEIVED_ACTION.equals(action)) {
            // An empty or missing status falls through to the no-argument callback. For example,
            // send(context, "") ends in receivedUpdateStatus(), not in the String overload.
            if(!TextUtils.isEmpty(status)){
                listener.receivedUpdateStatus(status);
            }else{
                listener.receivedUpdateStatus();
            }
        }
    }


    public static void send(Context context) {
        Intent intent = new Intent(UPDATE_STATUS_RECEIVED_ACTION);
        context.sendBroadcast(intent);
    }

    public static void send(Context context, String status) {
        Intent intent = new Intent(UPDATE_STATUS_RECEIVED_ACTION);
        // This key must match the one read in onReceive, or the status arrives as null and the
        // no-argument callback runs.
        intent.putExtra("refreshCurrentTask", status);
        context.sendBroadcast(intent);
    }

    public static void register(Context context, UpdateStatusReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_STATUS_RECEIVED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, UpdateStatusReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Implementers must handle both methods, because the sender's choice of send overload,
     * together with an empty-string check, decides which one fires.
     */
    public interface UpdateStatusListener {
        void receivedUpdateStatus();
        void receivedUpdateStatus(String status);
    }
}
