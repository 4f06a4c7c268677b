package com.lanlerio.im;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio of a call: communication mode and audio focus while it runs, the speaker switched on
 * request, and the phone's earlier mode, speaker and microphone state restored on close.
 */
public class AppRTCAudioManager {
    private final AudioManager audioManager;
    private final Runnable onStateChangeListener;
    private boolean initialized;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    private AppRTCAudioManager(Context context, Runnable deviceStateChangeListener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        onStateChangeListener = deviceStateChangeListener;
    }

    public static AppRTCAudioManager create(Context context, Runnable deviceStateChangeListener) {
        return new AppRTCAudioManager(context, deviceStateChangeListener);
    }

    public void init() {
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        initialized = true;
    }

    public void onToggleSpeaker(boolean on) {
        audioManager.setSpeakerphoneOn(on);
        if (onStateChangeListener != null) {
            onStateChangeListener.run();
        }
    }

    public void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        initialized = false;
    }
}
