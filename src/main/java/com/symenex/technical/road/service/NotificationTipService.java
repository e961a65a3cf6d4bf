package com.symenex.technical.road.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

import com.symenex.technical.R;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.core.utils.NotifyUtil;
import com.symenex.technical.road.controller.activity.HomeAct;
import com.symenex.technical.road.utils.MusicPlayer;

/**
 * Work queued through enqueueWork runs in onHandleWork on a background thread, one intent at a
 * time.
 */
public class NotificationTipService extends JobIntentService {

    private MusicPlayer musicPlayer;

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 10111;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Every enqueue for this service must use the same JOB_ID.
        enqueueWork(context, NotificationTipService.class, JOB_ID, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        LogUtils.d("\u5f00\u59cb\u64ad\u653e\u97f3\u9891--onHandleWork");
        Bundle bundle = intent.getExtras();
        // Intents without extras are ignored.
        if (bundle == null)
            return;
        musicPlayer = new MusicPlayer();
        int messageType = bundle.getInt("messageType");
        String message = bundle.getString("message");
        String title = bundle.getString("title");

        Intent tent = new Intent(this, HomeAct.class);
        tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing HomeAct PendingIntent with
        // request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, tent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The notification and the sound happen only below Android O. On O and later this method
        // does nothing after building the PendingIntent.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            //发送推送通知
            NotifyUtil.sendNotification(this, title, message, messageType, pendingIntent);

            playMusicTip(messageType);//音频提示
        }
    }

    /**
     * Requires musicPlayer, which onHandleWork creates before calling this.
     */
    public void playMusicTip(int messageType) {
        LogUtils.d("jpush-track: playMusicTip in NotificationTipService");
        // Type 1 plays new_task. Types 8, 10 and 11 share return_task, and 12 plays
        // feedback_return. Any other value plays default_ring, including the 0 that getInt returns
        // when "messageType" is missing.
        switch (messageType) {
            case 1:
                musicPlayer.startPlay(R.raw.new_task);
                break;
            case 8:
            case 10:
                musicPlayer.startPlay(R.raw.return_task);
                break;
            case 11:
                musicPlayer.startPlay(R.raw.return_task);
                break;
            case 12:
                musicPlayer.startPlay(R.raw.feedback_return);
                break;
            default:
                musicPlayer.startPlay(R.raw.default_ring);
                break;
        }
    }
}
