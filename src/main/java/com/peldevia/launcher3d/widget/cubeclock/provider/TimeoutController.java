/*
 * Keeps the system screen-off timeout in milliseconds: the constructor reads it, with 60000 when
 * it is unset, and apply() writes the public timeout field back, so callers change the field and
 * then call apply.
 */
package com.peldevia.launcher3d.widget.cubeclock.provider;

import android.content.Context;
import android.provider.Settings;

/**
 * The system screen-off timeout: read at creation, written back by apply().
 */
public class TimeoutController {
	public int timeout;
	private final Context context;

	public TimeoutController(Context context) {
		this.context = context;
		timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
	}

	public void apply() {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
	}
}
