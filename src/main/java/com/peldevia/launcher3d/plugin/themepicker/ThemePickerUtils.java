/*
 * Declares an empty final class with no fields or methods.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class ThemePickerUtils {
}
