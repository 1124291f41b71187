/*
 * Holds int resource ID constants.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class IntegerRes
{
    public static final int abc_config_activityDefaultDur = 0x7f0b0002;

public static final int abc_config_activityShortDur = 0x7f0b0001;

public static final int abc_max_action_buttons = 0x7f0b0003;

public static final int default_circle_indicator_orientation = 0x7f0b0004;

public static final int default_underline_indicator_fade_delay = 0x7f0b0007;

public static final int default_underline_indicator_fade_length = 0x7f0b0008;
    /**
     * These two are blank finals assigned in the static block, so, unlike the other fields here,
     * they are not compile-time constants: they cannot be switch case labels and are read at
     * runtime instead of being inlined.
     */
    public static final int default_title_indicator_line_position, default_title_indicator_footer_indicator_style;

    static
    {
        default_title_indicator_footer_indicator_style = 0x7f0b0005;
        default_title_indicator_line_position = 0x7f0b0006;
    }
}
