package com.peldevia.launcher3d.widget.alarm;

public class WidgetFlags {
	/** Set once the textures and the service connection of the widget are up. */
	public static boolean initialized;
}
