/*
 * Holds a fixed table of named int constants, one per color entry, that other code reads as
 * ColorResourceIds.name instead of writing the raw numbers. Every field but one is a compile-time
 * constant, so its value is copied into each class that reads it when that class is compiled. The
 * exception is material_catalog_color, which is set in the static initializer and read at run
 * time.
 */
package com.peldevia.launcher3d.widget.alarm;

/**
 * Has only static fields and no per-instance state, so callers use the class name directly and
 * never need an instance.
 */
public final class ColorResourceIds {
    /**
     * Fields are ordered by name, not by value. The values jump around (0x7f0c0068 here,
     * 0x7f0c0003 two lines down), so finding an entry by its value means scanning the whole list.
     * Changing a hex literal here reaches a reader only after that reader is recompiled, because
     * the value was inlined into it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c0068;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0c0069;
    public static final int abc_input_method_navigation_guard = 0x7f0c0003;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0c006a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0c006b;
    public static final int abc_primary_text_material_dark = 0x7f0c006c;
    public static final int abc_primary_text_material_light = 0x7f0c006d;
    public static final int abc_search_url_text = 0x7f0c006e;
    /**
     * The base entry abc_search_url_text is 0x7f0c006e, while its _normal, _pressed and _selected
     * entries are 0x7f0c0000, 0x7f0c0002 and 0x7f0c0001, so related names do not imply neighboring
     * values.
     */
    public static final int abc_search_url_text_normal = 0x7f0c0000;
    public static final int abc_search_url_text_pressed = 0x7f0c0002;
    public static final int abc_search_url_text_selected = 0x7f0c0001;
    public static final int abc_secondary_text_material_dark = 0x7f0c006f;
    public static final int abc_secondary_text_material_light = 0x7f0c0070;
    public static final int accent_material_dark = 0x7f0c000f;
    public static final int accent_material_light = 0x7f0c000e;
    public static final int ampm_off = 0x7f0c003c;
    public static final int ampm_on = 0x7f0c003d;
    public static final int background_floating_material_dark = 0x7f0c0006;
    public static final int background_floating_material_light = 0x7f0c0007;
    public static final int background_material_dark = 0x7f0c0004;
    public static final int background_material_light = 0x7f0c0005;
    public static final int bright_foreground_disabled_material_dark = 0x7f0c0018;
    public static final int bright_foreground_disabled_material_light = 0x7f0c0019;
    public static final int bright_foreground_inverse_material_dark = 0x7f0c001a;
    public static final int bright_foreground_inverse_material_light = 0x7f0c001b;
    public static final int bright_foreground_material_dark = 0x7f0c0016;
    public static final int bright_foreground_material_light = 0x7f0c0017;
    public static final int button_material_dark = 0x7f0c0010;
    public static final int button_material_light = 0x7f0c0011;
    public static final int cgrey = 0x7f0c0042;
    public static final int default_text_color = 0x7f0c0033;
    public static final int default_text_summary_color = 0x7f0c0034;
    public static final int dim_foreground_disabled_material_dark = 0x7f0c001e;
    public static final int dim_foreground_disabled_material_light = 0x7f0c001f;
    public static final int dim_foreground_material_dark = 0x7f0c001c;
    public static final int dim_foreground_material_light = 0x7f0c001d;
    public static final int divide_line = 0x7f0c0035;
    public static final int highlighted_text_material_dark = 0x7f0c0022;
    public static final int highlighted_text_material_light = 0x7f0c0023;
    public static final int hint_foreground_material_dark = 0x7f0c0020;
    public static final int hint_foreground_material_light = 0x7f0c0021;
    public static final int link_text_material_dark = 0x7f0c0024;
    public static final int link_text_material_light = 0x7f0c0025;
    public static final int list_view_header_bg = 0x7f0c0036;
    public static final int ltgrey = 0x7f0c0040;
    public static final int material_app_title_color = 0x7f0c0037;
    public static final int material_blue_grey_800 = 0x7f0c0030;
    public static final int material_blue_grey_900 = 0x7f0c0031;
    public static final int material_blue_grey_950 = 0x7f0c0032;
    /**
     * Declared without a value, so it is a blank final rather than a constant variable. It cannot
     * serve as a switch case label, and readers fetch it when this class is initialized instead of
     * having it inlined.
     */
    public static final int material_catalog_color;
    public static final int material_deep_teal_200 = 0x7f0c002e;
    public static final int material_deep_teal_500 = 0x7f0c002f;
    public static final int material_item_text_color = 0x7f0c003a;
    public static final int material_list_divider_color = 0x7f0c003b;
    public static final int material_title_bg_color = 0x7f0c0038;
    public static final int primary_dark_material_dark = 0x7f0c000a;
    public static final int primary_dark_material_light = 0x7f0c000b;
    public static final int primary_material_dark = 0x7f0c0008;
    public static final int primary_material_light = 0x7f0c0009;
    /**
     * Dark and light variants are not always adjacent or in a fixed order: the light primary text
     * entry (0x7f0c0026) comes before the dark one (0x7f0c0028).
     */
    public static final int primary_text_default_material_dark = 0x7f0c0028;
    public static final int primary_text_default_material_light = 0x7f0c0026;
    public static final int primary_text_disabled_material_dark = 0x7f0c002c;
    public static final int primary_text_disabled_material_light = 0x7f0c002a;
    public static final int red = 0x7f0c003f;
    public static final int ripple_material_dark = 0x7f0c000c;
    public static final int ripple_material_light = 0x7f0c000d;
    public static final int secondary_text_default_material_dark = 0x7f0c0029;
    public static final int secondary_text_default_material_light = 0x7f0c0027;
    public static final int secondary_text_disabled_material_dark = 0x7f0c002d;
    public static final int secondary_text_disabled_material_light = 0x7f0c002b;
    public static final int switch_thumb_disabled_material_dark = 0x7f0c0014;
    public static final int switch_thumb_disabled_material_light = 0x7f0c0015;
    public static final int switch_thumb_material_dark = 0x7f0c0072;
    public static final int switch_thumb_material_light = 0x7f0c0073;
    public static final int switch_thumb_normal_material_dark = 0x7f0c0012;
    public static final int switch_thumb_normal_material_light = 0x7f0c0013;
    public static final int transparent = 0x7f0c0041;
    /**
     * Same name as DrawableResourceIds.white but a different value (0x7f0c003e against
     * 2130838141), so the class qualifier decides which one a caller gets.
     */
    public static final int white = 0x7f0c003e;

    static {
        // Assigned exactly once here, as Java requires for a blank static final. The decimal
        // 2131492921 equals 0x7f0c0039, which sits between material_title_bg_color (0x7f0c0038)
        // and material_item_text_color (0x7f0c003a) and matches no other value in this class.
        material_catalog_color = 2131492921;
    }
}
