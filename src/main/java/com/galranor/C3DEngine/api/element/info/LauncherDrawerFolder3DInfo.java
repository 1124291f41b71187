package com.galranor.C3DEngine.api.element.info;

/**
 * A folder of the app drawer, built in memory rather than read from the favorites table.
 */
public class LauncherDrawerFolder3DInfo extends LauncherFolder3DInfo {

    /** Whether the folder's content is ready to be shown. */
    public boolean ready;

    public LauncherDrawerFolder3DInfo(boolean ready) {
        this.ready = ready;
    }
}
