package com.peldevia.launcher3d;

import android.net.Uri;

/**
 * The folder pages table of ShellProvider: one row per page of the sliding folder, holding the
 * ids of its items.
 */
public class FolderProvider {

    public static final String TABLE = "folderpages";

    public static final Uri CONTENT_URI = Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + TABLE);
}
