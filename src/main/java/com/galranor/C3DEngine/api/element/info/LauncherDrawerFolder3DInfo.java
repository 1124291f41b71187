package com.galranor.C3DEngine.api.element.info;

/**
 * A folder of the app drawer; AppDataManager keeps it with its apps on the drawer page (screen
 * -1) of the favorites table and makes it again from there.
 */
public class LauncherDrawerFolder3DInfo extends LauncherFolder3DInfo {

    /** Whether the folder's content is ready to be shown. */
    public boolean ready;

    public LauncherDrawerFolder3DInfo(boolean ready) {
        this.ready = ready;
    }
}
