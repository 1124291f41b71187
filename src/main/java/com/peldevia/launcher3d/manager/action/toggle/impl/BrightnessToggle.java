/*
 * Brightness cycle: onAttach reads the system brightness mode and level and writes the next step.
 * update maps the same two settings to one of four icons, always with alternate value 2.
 * startListening and onIntent only call update, so the icon follows changes made elsewhere.
 * Writing needs the write-settings permission; without it a tap opens that permission page and
 * changes nothing.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;

/**
 * Steps the screen brightness: low, medium, high, automatic, then low again.
 */
public class BrightnessToggle extends ToggleBase {

    /**
     * System brightness levels on the 0 to 255 scale; LOW is written only when leaving automatic
     * mode.
     */
    private static final int LOW = 30;
    private static final int MEDIUM = 102;
    private static final int HIGH = 255;

    public BrightnessToggle(int type) {
        super(type);
    }

    private ContentResolver resolver() {
        return EngineState.getContext().getContentResolver();
    }

    private boolean isAuto() {
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    private int level() {
        // A missing level reads as MEDIUM.
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, MEDIUM);
    }

    @Override
    public void onAttach() {
        // Without the permission the writes below would fail, so the tap goes to the grant screen
        // and returns before any write.
        if (!Settings.System.canWrite(EngineState.getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + EngineState.getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EngineState.getContext().startActivity(intent);
            return;
        }
        ContentResolver resolver = resolver();
        // Automatic mode switches to manual at LOW, which starts the cycle over.
        if (isAuto()) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LOW);
        } else {
            int level = level();
            // Steps up from the current level: for example, 80 goes to 102, 150 goes to 255, and
            // 255 switches to automatic while leaving the level as it was.
            if (level < MEDIUM) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, MEDIUM);
            } else if (level < HIGH) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, HIGH);
            } else {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        }
        update();
    }

    @Override
    public void startListening() {
        super.startListening();
        update();
    }

    @Override
    public void onIntent(Intent intent) {
        update();
    }

    private void update() {
        setAlternateValue(2);
        if (isAuto()) {
            setValue(R.drawable.icon_toggle_bright_auto);
        } else {
            int level = level();
            // The thresholds match onAttach: below 102 gives icon 1, 102 to 254 gives icon 2, and
            // 255 gives icon 3.
            setValue(level < MEDIUM ? R.drawable.icon_toggle_bright_1
                    : level < HIGH ? R.drawable.icon_toggle_bright_2 : R.drawable.icon_toggle_bright_3);
        }
    }
}
