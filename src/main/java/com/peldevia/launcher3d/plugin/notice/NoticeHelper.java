/*
 * Declares an empty final class with no members.
 */
package com.peldevia.launcher3d.plugin.notice;

public final class NoticeHelper
{
}
