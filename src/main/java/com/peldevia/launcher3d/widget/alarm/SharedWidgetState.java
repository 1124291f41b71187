package com.peldevia.launcher3d.widget.alarm;

import android.content.Context;

/**
 * The running alarm widget and its context, shared by the widget's parts.
 */
public class SharedWidgetState {
	public static AlarmWidget instance;
	public static Context context;
}
