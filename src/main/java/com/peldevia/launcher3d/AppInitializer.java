package com.peldevia.launcher3d;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

public class AppInitializer {

    private static boolean initialized = false;

    /**
     * Only the first call runs SettingsStore.init.
     */
    public static void initialize(){
        if (!initialized) {
            SettingsStore.init();
            initialized = true;
        }
    }
}
