/*
 * Cycles the phone's ringer mode each time the toggle is attached, and keeps the toggle's icon and
 * alternate value in step with the mode the audio service reports. onAttach changes the mode,
 * while startListening and onIntent only redraw from the current or broadcast mode. All three end
 * in update, so the icon is chosen in one place.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;

/**
 * Steps the ringer mode: normal, vibrate, silent, then normal again.
 */
public class VolumeToggle extends ToggleBase {

    public VolumeToggle(int type) {
        super(type);
    }

    /**
     * Looked up again from the engine's context on each call rather than cached; it may return
     * null, which onAttach and startListening check before use.
     */
    private AudioManager audio() {
        return (AudioManager) EngineState.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAttach() {
        AudioManager audio = audio();
        if (audio == null) {
            return;
        }
        int mode;
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = AudioManager.RINGER_MODE_SILENT;
                break;
            // Silent and any other mode value both lead back to normal, which closes the cycle.
            default:
                mode = AudioManager.RINGER_MODE_NORMAL;
                break;
        }
        try {
            audio.setRingerMode(mode);
        } catch (SecurityException e) {
            // do-not-disturb access not granted
        }
        // Reads the mode back instead of using the requested one, so when the change is refused
        // the icon keeps showing the mode still in force.
        update(audio.getRingerMode());
    }

    @Override
    public void startListening() {
        super.startListening();
        AudioManager audio = audio();
        if (audio != null) {
            update(audio.getRingerMode());
        }
    }

    @Override
    public void onIntent(Intent intent) {
        // A broadcast without the ringer-mode extra counts as normal; with no intent at all, the
        // current mode is read from the audio service.
        int mode = intent != null ? intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)
                : audio().getRingerMode();
        update(mode);
    }

    /**
     * Normal and vibrate share alternate value 2 and differ only in drawable; every other mode
     * gets 0 and the off drawable.
     */
    private void update(int mode) {
        switch (mode) {
            case AudioManager.RINGER_MODE_NORMAL:
                setAlternateValue(2);
                setValue(R.drawable.icon_toggle_volume_on);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                setAlternateValue(2);
                setValue(R.drawable.icon_toggle_volume_vib);
                break;
            default:
                setAlternateValue(0);
                setValue(R.drawable.icon_toggle_volume_off);
                break;
        }
    }
}
