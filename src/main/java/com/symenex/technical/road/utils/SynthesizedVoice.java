package com.symenex.technical.road.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.symenex.technical.core.utils.LogUtils;

import java.util.Locale;

/**
 * 语音播报: spoken prompts through Android's TextToSpeech. One instance at a time; destroy() frees
 * the engine and the next getInstance makes a new one.
 */
public class SynthesizedVoice implements TextToSpeech.OnInitListener {
    private static SynthesizedVoice instance;

    private TextToSpeech tts;
    private boolean isReady = false;
    /**
     * Text asked for before the engine finished starting; spoken once it is ready.
     */
    private String pendingText;

    private SynthesizedVoice(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized SynthesizedVoice getInstance(Context context) {
        if (instance == null) {
            instance = new SynthesizedVoice(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS || tts == null) {
            LogUtils.d("语音初始化失败:" + status);
            return;
        }
        int result = tts.setLanguage(Locale.CHINA);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            LogUtils.d("语音不支持中文");
        }
        isReady = true;
        if (pendingText != null) {
            speak(pendingText);
            pendingText = null;
        }
    }

    /**
     * 播报: a new text replaces the one being spoken.
     */
    public void playText(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (isReady) {
            speak(text);
        } else {
            pendingText = text;
        }
    }

    public void stopSpeaking() {
        pendingText = null;
        if (tts != null && isReady) {
            tts.stop();
        }
    }

    public void destroy() {
        synchronized (SynthesizedVoice.class) {
            if (instance == this) {
                instance = null;
            }
        }
        pendingText = null;
        isReady = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "symenex_voice");
    }
}
