// Stand-in for the push SDK's PopupNotifyClickListener (com.alibaba.sdk.android.push.popup): told when an activity was opened from a notification.
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {
    void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
