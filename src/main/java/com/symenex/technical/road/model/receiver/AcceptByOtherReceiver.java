package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * This relays the ACCEPT_BY_OTHER push inside the app. The listener must be non-null before
 * registering, because onReceive calls it without a check.
 */
public class AcceptByOtherReceiver extends BroadcastReceiver {

    public static final String ACCEPT_BY_OTHER_ACTION = "ACCEPT_BY_OTHER_ACTION";
    public AcceptByOtherListener listener = null;


    public AcceptByOtherReceiver(AcceptByOtherListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String data = intent.getStringExtra("data");

        if (ACCEPT_BY_OTHER_ACTION.equals(action)) {
            listener.receivedAcceptByOther(title, message, data);
        }
    }

    public static void send(Context context, String title, String message, String data) {

        Intent intent = new Intent(ACCEPT_BY_OTHER_ACTION);
        // Setting the package keeps delivery within this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    public static void register(Context context, AcceptByOtherReceiver receiver) {

        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(ACCEPT_BY_OTHER_ACTION);
        // The export flag exists from API 33. NOT_EXPORTED limits delivery to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, inFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, inFilter);
        }
    }

    public static void unregister(Context context, AcceptByOtherReceiver receiver) {
        // A null receiver is ignored. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface AcceptByOtherListener {
        void receivedAcceptByOther(String title, String message, String data);
    }
}
