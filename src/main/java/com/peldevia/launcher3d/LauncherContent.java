package com.peldevia.launcher3d;

import android.net.Uri;

/**
 * The folder table of ShellProvider: row 1 holds the ids of the items in the dragged folder.
 */
public class LauncherContent {

    public static final String TABLE = "folder";

    public static final Uri CONTENT_URI = Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + TABLE);
}
