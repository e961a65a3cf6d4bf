/*
 * Plays short raw-resource sounds through one static MediaPlayer shared by every MusicPlayer
 * instance. startPlay checks the isMusic preference, stops speech synthesis, stops any current
 * sound, then resets, loads, prepares and starts the player; stopPlay halts it.
 */
package com.symenex.technical.road.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.symenex.technical.core.app.App;
import com.symenex.technical.core.db.SPHelper;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.net.LogAPI;

import java.io.IOException;
import java.util.Arrays;

public class MusicPlayer {
    private static MediaPlayer mediaPlayer;

    public static MediaPlayer getInstance() {
        // Created lazily on first use and then reused by later calls.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }


    public void startPlay(int fileResId) {
        boolean isMusic=SPHelper.getBoolean("symenex_user","isMusic");
        // When the preference is false, nothing plays and any sound already playing is left alone.
        if (!isMusic) {
            return;
        }
        LogUtils.d("startPlay");
        SynthesizedVoice.getInstance(App.getContext()).stopSpeaking();

        try {
            mediaPlayer=getInstance();
            if (mediaPlayer.isPlaying()) {
                stopPlay();
            }
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier playback.
            mediaPlayer.reset();
            AssetFileDescriptor file = App.getContext().getResources().openRawResourceFd(fileResId);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            // The descriptor is only needed until setDataSource returns, so it is closed before
            // prepare.
            file.close();
            // prepare blocks until the sound is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            // Failures are logged locally and also reported through LogAPI, and the sound is
            // skipped.
            LogUtils.d(Log.getStackTraceString(e));

            String information="message : "+ Arrays.toString(e.getStackTrace())+" ; exception ："+e.toString();
            new LogAPI("IllegalStateException",MusicPlayer.this.getClass().getName(), information,1);

        } catch (IOException e) {
            LogUtils.d(Log.getStackTraceString(e));

            String information="message : "+e.getMessage()+" ; exception ："+e.toString();
            new LogAPI("IOException",MusicPlayer.this.getClass().getName(), information,1);
        }
    }


    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

}
