package com.peldevia.launcher3d.widget.alarm;

import com.peldevia.launcher3d.widget.alarm.service.AlarmServiceConnection;

public class WidgetCache {
	/** The service connection kept across widget instances. */
	public static AlarmServiceConnection instance;
}
