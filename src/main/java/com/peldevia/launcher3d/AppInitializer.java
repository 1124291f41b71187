/*
 * Startup hook whose only work is initializing the settings store.
 */
package com.peldevia.launcher3d;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

public class AppInitializer {

    private static boolean initialized = false;

    public static void initialize(){
        SettingsStore.init();
    }
}
