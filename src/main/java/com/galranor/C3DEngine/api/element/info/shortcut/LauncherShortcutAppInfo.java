package com.galranor.C3DEngine.api.element.info.shortcut;

import android.content.ContentValues;

/**
 * An installed app as the drawer lists it.
 */
public class LauncherShortcutAppInfo extends LauncherShortcutStandardInfo {

    /** Hidden from the drawer by the user. */
    public boolean isHide;
    /** How often the app was launched from the launcher. */
    public int clickCount;

    public LauncherShortcutAppInfo() {
        itemType = 7;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("hidden", isHide ? 1 : 0);
        values.put("clickCount", clickCount);
    }
}
