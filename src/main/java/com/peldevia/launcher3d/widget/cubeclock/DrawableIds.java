/*
 * Gives the cube clock settings panel short constant aliases for its four drawable resource ids,
 * each equal to the generated R value.
 */
package com.peldevia.launcher3d.widget.cubeclock;

import com.peldevia.launcher3d.R;

/**
 * Drawables of the cube clock settings panel.
 */
public final class DrawableIds {
	public static final int cube_clock_widget_setting_bg = R.drawable.cube_clock_widget_setting_bg;
	public static final int cube_clock_plus = R.drawable.cube_clock_plus;
	public static final int cube_clock_minus = R.drawable.cube_clock_minus;
	public static final int cube_clock_light = R.drawable.cube_clock_light;
}
