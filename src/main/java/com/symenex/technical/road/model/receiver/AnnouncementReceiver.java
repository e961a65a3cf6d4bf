package com.symenex.technical.road.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * This relays PUSH_ANNOUNCEMENT pushes from AliPushReceiver inside the app. The listener must be
 * non-null, because onReceive calls it unchecked.
 */
public class AnnouncementReceiver extends BroadcastReceiver {

    public static final String ANNOUNCEMENT_ACTION = "ANNOUNCEMENT_ACTION";
    public AnnouncementListener listener = null;


    public AnnouncementReceiver(AnnouncementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String data = intent.getStringExtra("data");

        if (ANNOUNCEMENT_ACTION.equals(action)) {
            listener.receivedAnnouncement(title, message, data);
        }
    }

    public static void send(Context context, String title, String message, String data) {
        Intent intent = new Intent(ANNOUNCEMENT_ACTION);
        // Setting the package confines the broadcast to this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    public static void register(Context context, AnnouncementReceiver receiver) {
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(ANNOUNCEMENT_ACTION);
        // The RECEIVER_NOT_EXPORTED flag is available from API 33 and restricts delivery to this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, inFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, inFilter);
        }
    }

    public static void unregister(Context context, AnnouncementReceiver receiver) {
        // A null receiver is skipped. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface AnnouncementListener {
        void receivedAnnouncement(String title, String message, String data);
    }
}
