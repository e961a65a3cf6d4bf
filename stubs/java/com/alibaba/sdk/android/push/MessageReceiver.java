// Stand-in for the push SDK's MessageReceiver (com.alibaba.sdk.android.push): a BroadcastReceiver for the
// action "com.alibaba.sdk.android.push.RECEIVE" that CloudPushService sends; it hands each message to
// onNotification (extra "type" = "notification", the default) or onMessage ("message"), and also
// understands "opened" and "removed".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    /** Notification extras as a JSON object string (string values). */
    public static final String EXTRA_EXTRAS = "extras";
    /** Body of a pass-through message. */
    public static final String EXTRA_CONTENT = "content";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_REMOVED = "removed";

    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extras = intent.getStringExtra(EXTRA_EXTRAS);
        if (TYPE_MESSAGE.equals(type)) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(messageId);
            message.setAppId(context.getPackageName());
            message.setTitle(title);
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            onMessage(context, message);
        } else if (TYPE_OPENED.equals(type)) {
            onNotificationOpened(context, title, summary, extras);
        } else if (TYPE_REMOVED.equals(type)) {
            onNotificationRemoved(context, messageId);
        } else {
            onNotification(context, title, summary, toMap(extras));
        }
    }

    /** A JSON object string as a map of strings; null for none or bad JSON. */
    static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.isNull(key) ? null : obj.get(key).toString());
            }
            return map;
        } catch (JSONException e) {
            Log.w(TAG, "bad extras: " + json, e);
            return null;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
