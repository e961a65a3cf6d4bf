// Stand-in for the push SDK's PopupNotifyClick (com.alibaba.sdk.android.push.popup): when an activity is
// started by a tapped push notification, its intent carries the notification (extras EXTRA_TITLE,
// EXTRA_SUMMARY and EXTRA_EXTRAS, a JSON object string); onCreate hands them to the listener. A normal
// start carries none, and the listener is not called.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PopupNotifyClick {
    public static final String EXTRA_TITLE = "com.alibaba.sdk.android.push.popup.title";
    public static final String EXTRA_SUMMARY = "com.alibaba.sdk.android.push.popup.summary";
    public static final String EXTRA_EXTRAS = "com.alibaba.sdk.android.push.popup.extras";

    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        if (intent == null || listener == null || !intent.hasExtra(EXTRA_EXTRAS)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(intent.getStringExtra(EXTRA_EXTRAS));
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.isNull(key) ? null : obj.get(key).toString());
            }
        } catch (JSONException | NullPointerException e) {
            Log.w("PopupNotifyClick", "bad extras", e);
        }
        listener.onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), map);
    }
}
