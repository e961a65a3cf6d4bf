package com.symenex.technical.core.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.symenex.technical.R;

/**
 * 发送推送通知（Android O以下）
 */
public class NotifyUtil {

    /**
     * 同一类消息使用同一个通知id，新的替换旧的
     */
    public static void sendNotification(Context context, String title, String message, int messageType, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
        manager.notify(messageType, notification);
    }
}
