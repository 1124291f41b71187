/*
 * Holds one selectable theme element: its type code, display name and package. The picker fills in
 * the package context afterwards, and the adapter fills in the preview bitmap.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.content.Context;
import android.graphics.Bitmap;

public class ThemeElementInfo {

	public int type;
	public Bitmap preview;
	public String name;
	public Context context;
	public String packageName;

	public ThemeElementInfo(int type, String name, String packageName) {
		this.type = type;
		this.name = name;
		this.packageName = packageName;
	}
}
