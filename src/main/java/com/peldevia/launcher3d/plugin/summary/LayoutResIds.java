/*
 * Named int constants identifying layouts; as compile-time constants they are inlined into
 * callers.
 */
package com.peldevia.launcher3d.plugin.summary;

public final class LayoutResIds
{
	public static final int activity_video_layout = 2130903076;
	
	public static final int activity_main_shell_summary = 2130903066;
	public static final int activity_main_widget_summary = 2130903067;
}
