/*
 * Integer string resource ids for the clock's app name, settings title, show-number label and
 * colour label.
 */
package com.peldevia.launcher3d.widget.dotsclock;

/**
 * 字符串资源 ID
 */
public final class DotsClockIds {
    public static final int widget_dots_clock_appname = 2131230725;
    public static final int widget_dots_clock_setting = 2131230726;
    public static final int widget_dots_clock_shownumber = 2131230727;
    public static final int widget_dots_clock_color = 2131230728;
}
