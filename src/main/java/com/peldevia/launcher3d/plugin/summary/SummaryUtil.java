/*
 * Final class with no declared members, so it holds no state or behaviour and cannot be
 * subclassed.
 */
package com.peldevia.launcher3d.plugin.summary;

public final class SummaryUtil {
}
