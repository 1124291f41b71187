package com.peldevia.launcher3d;

import android.net.Uri;

/**
 * The desktop items table of ShellProvider.
 */
public class FavoritesUris {

    public static final String TABLE = "favorites";

    public static final String PARAMETER_NOTIFY = "notify";

    public static final Uri CONTENT_URI = Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + TABLE);

    /** The row of one item; with notify set, observers of the table hear of changes to it. */
    public static Uri getContentUri(long id, boolean notify) {
        return Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + TABLE + "/" + id + "?"
                + PARAMETER_NOTIFY + "=" + notify);
    }
}
