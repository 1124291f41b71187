/*
 * One resource ID, set in a static block, so it is not a compile-time constant.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class OnlineThemeRes
{
    public static final int onlinetheme;

    static
    {
        onlinetheme = 0x7f060018;
    }
}
