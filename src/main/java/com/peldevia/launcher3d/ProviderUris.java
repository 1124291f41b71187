package com.peldevia.launcher3d;

import android.net.Uri;

/**
 * The side menu table of ShellProvider: row 1 holds the ids of the items on the side menu.
 */
public class ProviderUris {

    public static final String SIDE_MENU_TABLE = "sidemenu";

    public static final Uri SIDE_MENU = Uri.parse("content://" + ShellProvider.AUTHORITY + "/" + SIDE_MENU_TABLE);
}
