package com.peldevia.launcher3d.preview.flip;

/**
 * Every call to log is accepted and discarded, since its body is empty.
 */
public class Logger {
	// logging is switched off
	public static void log(String string) {
	}
}
