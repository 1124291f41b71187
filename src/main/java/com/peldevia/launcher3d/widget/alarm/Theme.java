package com.peldevia.launcher3d.widget.alarm;

/**
 * Colours of the alarm widget's drawn textures.
 */
public class Theme {
	public static class Palette {
		public static int textColor = 0xFFFFFFFF;
		public static int secondaryColor = 0xFFB4DCFF;
		public static int tertiaryColor = 0xFF8C8C8C;
	}
}
