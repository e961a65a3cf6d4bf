/*
 * Carries a data-free "update statistic" signal from any sender to the listener held by a
 * registered receiver. A caller wraps a listener in a receiver, registers it on a Context, and
 * later unregisters it. Any code can call send() in the meantime, and onReceive turns each
 * matching broadcast into one listener callback. Sender and receiver are linked only by the shared
 * action string.
 */
package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 更新统计-广播
 *
 */

public class UpdateStatisticReceiver extends BroadcastReceiver {
    public static final String UPDATE_STATISTIC_ACTION = "UPDATE_STATISTIC_ACTION";

    public UpdateStatisticListener listener = null;

    public UpdateStatisticReceiver(UpdateStatisticListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The filter already limits delivery to this action, and this check keeps other intents
        // from reaching the listener if the receiver is registered some other way.
        if (UPDATE_STATISTIC_ACTION.equals(action)) {
            listener.receivedUpdateStatistic();
        }
    }


    public static void send(Context context) {
        Intent intent = new Intent(UPDATE_STATISTIC_ACTION);
        context.sendBroadcast(intent);
    }

    public static void register(Context context, UpdateStatisticReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_STATISTIC_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * A null receiver is ignored, so teardown code can call this even when the receiver was never
     * created.
     */
    public static void unregister(Context context, UpdateStatisticReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface UpdateStatisticListener {
        void receivedUpdateStatistic();
    }
}
