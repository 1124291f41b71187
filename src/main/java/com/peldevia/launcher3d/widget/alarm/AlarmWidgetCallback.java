/*
 * Declares a stop and a start method, neither taking arguments nor returning a value.
 */
package com.peldevia.launcher3d.widget.alarm;

interface AlarmWidgetCallback {
	public void stop();
	public void start();
}
