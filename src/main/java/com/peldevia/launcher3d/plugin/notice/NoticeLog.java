package com.peldevia.launcher3d.plugin.notice;

// Logging is disabled: every method ignores its message.
public class NoticeLog
{
	/**
	 * Callers may pass null, as from getMessage(), since the message is never read.
	 */
	public static void debug(String message)
	{
	}
	
	public static void info(String message)
	{
	}
	
	public static void error(String message)
	{
	}
}
