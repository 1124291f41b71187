/*
 * Holds integer-resource identifiers under the type byte 0x0b, each a key for a lookup that
 * returns the stored integer. Only config_allAppsBatchLoadDelay is a blank final, set in the
 * static initializer.
 */
package com.peldevia.launcher3d;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0002;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int abc_max_action_buttons = 0x7f0b0003;
    public static final int config_allAppsBatchLoadDelay;
    public static final int config_allAppsBatchSize = 0x7f0b000c;
    public static final int config_allAppsFadeInTime = 0x7f0b0009;
    public static final int config_allAppsFadeOutTime = 0x7f0b000a;
    public static final int default_circle_indicator_orientation = 0x7f0b0004;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0b0005;
    public static final int default_title_indicator_line_position = 0x7f0b0006;
    public static final int default_underline_indicator_fade_delay = 0x7f0b0007;
    public static final int default_underline_indicator_fade_length = 0x7f0b0008;
    public static final int minSdkVersion = 0x7f0b0000;

    static {
        // Entry 0x0b, which is 11. It sits between allAppsFadeOutTime at 0x0a and allAppsBatchSize
        // at 0x0c.
        config_allAppsBatchLoadDelay = 0x7f0b000b;
    }
}
