package com.peldevia.launcher3d;

import android.net.Uri;

/**
 * The dock table of ShellProvider: row 1 holds the ids of the items on the dock.
 */
public class DockSettings {

    public static final String TABLE = "dock";

    public static final Uri CONTENT_URI = Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + TABLE);
}
