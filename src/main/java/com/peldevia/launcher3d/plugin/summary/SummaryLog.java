/*
 * Both overloads have empty bodies, so any call discards its arguments and has no effect.
 */
package com.peldevia.launcher3d.plugin.summary;

public class SummaryLog {

	public static void log(String msg) {
	}

	public static void log(String tag, String msg) {
	}
}
