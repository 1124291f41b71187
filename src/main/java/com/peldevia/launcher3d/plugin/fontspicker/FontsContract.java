/*
 * Declares the provider authority, its fonts content URI and the column names of font rows; the
 * column names are static but not final, so they can be reassigned.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.net.Uri;
import android.provider.BaseColumns;

public class FontsContract implements BaseColumns
{
	public static final String AUTHORITY = "com.peldevia.launcher3d.fonts";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/fonts");
	
	public static String COLUMN_TYPE = "type";
	
	public static String COLUMN_PATH = "path";
	
	public static String COLUMN_PACKAGE_NAME = "packagename";
}
