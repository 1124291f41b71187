/*
 * Loads one widget's showNumber and colour from the dots_clock preferences, falling back to the
 * defaults in Settings; each setter updates the field, saves it and pushes it to the clock.
 */
package com.peldevia.launcher3d.widget.dotsclock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dots clock's settings: kept per widget id in preferences and applied to the clock.
 */
public class DotsClockConfig {
    public static class Settings {
        public boolean showNumber = true;
        public int color = 0xFFFFFFFF;
    }

    public final Settings settings = new Settings();
    public final DotsClock clock;
    private final SharedPreferences prefs;
    private final String key;

    public DotsClockConfig(Context context, DotsClock clock, int id) {
        this.clock = clock;
        this.prefs = context.getSharedPreferences("dots_clock", Context.MODE_PRIVATE);
        this.key = String.valueOf(id);
        // The keys carry the widget id, so each widget keeps its own settings. For example, id 7
        // reads show_number_7 and color_7, and a missing key keeps the field default.
        settings.showNumber = prefs.getBoolean("show_number_" + key, settings.showNumber);
        settings.color = prefs.getInt("color_" + key, settings.color);
    }

    public void setShowNumber(boolean show) {
        settings.showNumber = show;
        // apply() saves asynchronously, and the clock is updated at once without waiting for it.
        prefs.edit().putBoolean("show_number_" + key, show).apply();
        clock.setShowNumber(show);
    }

    public void setColor(int color) {
        settings.color = color;
        prefs.edit().putInt("color_" + key, color).apply();
        clock.setColor(color);
    }
}
