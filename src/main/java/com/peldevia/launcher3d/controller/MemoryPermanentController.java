package com.peldevia.launcher3d.controller;

import android.content.Context;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * The "keep in memory" option of the advanced settings.
 */
public class MemoryPermanentController {

    public static void setMemoryPermanent(Context context, boolean permanent) {
        if (SettingsStore.isMemoryPermanent() != permanent) {
            SettingsStore.setMemoryPermanent(permanent);
        }
    }
}
