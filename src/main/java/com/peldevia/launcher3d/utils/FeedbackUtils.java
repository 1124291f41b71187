/*
 * Gives touch feedback through two actions. vibrate runs only when an engine context exists, the
 * vibration setting is on and the device has a vibrator. playClickSound plays the system key-click
 * effect through AudioManager. Every other public method takes no arguments and forwards to one of
 * the two. The drag, haptic, long-press and general feedback names, including
 * performClickFeedback, vibrate for the default length. performClick, playClick,
 * playClickFeedback, clickFeedback and playTick play the click sound.
 */
package com.peldevia.launcher3d.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * Touch feedback: a short vibration (when the vibration setting is on) or the system click sound.
 */
public class FeedbackUtils {

    /**
     * Default pulse length in milliseconds.
     */
    private static final int DEFAULT_VIBRATE_MS = 20;

    public static void vibrate(int millis) {
        Context context = EngineState.getContext();
        // Without a context, or with the setting off, the call does nothing.
        if (context == null || !SettingsStore.isVibrationFeedback()) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices with no vibrator are skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    public static void vibrate() {
        vibrate(DEFAULT_VIBRATE_MS);
    }

    public static void playClickSound() {
        Context context = EngineState.getContext();
        if (context == null) {
            return;
        }
        // Needs only the context, with no settings check, unlike vibrate.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public static void performFeedback() {
        vibrate();
    }

    public static void perform() {
        vibrate();
    }

    public static void performHaptic() {
        vibrate();
    }

    public static void performLongPress() {
        vibrate();
    }

    public static void performClickFeedback() {
        vibrate();
    }

    public static void playFeedback() {
        vibrate();
    }

    public static void dragFeedback() {
        vibrate();
    }

    public static void playDrag() {
        vibrate();
    }

    public static void performClick() {
        playClickSound();
    }

    public static void playClick() {
        playClickSound();
    }

    public static void playClickFeedback() {
        playClickSound();
    }

    public static void clickFeedback() {
        playClickSound();
    }

    public static void playTick() {
        playClickSound();
    }
}
