/*
 * Holds the integer identifiers of the app's dimension resources, one public static final int per
 * named size, margin, radius, padding or text size. Each int is only a key: code hands it to an
 * Android resource lookup, which returns the measure stored in the compiled resources. Nothing
 * here computes with the numbers. All but one field are constants fixed at their declaration;
 * shortcut_text_size is a blank final that the static initializer assigns when the class is
 * initialised.
 */
package com.peldevia.launcher3d;

/**
 * Only static fields and no explicit constructor, so the class serves purely as a namespace of
 * constants; Java still supplies a public no-argument constructor.
 */
public final class R$dimen {
    /**
     * Every value in this class uses the Android resource ID layout: the top byte 0x7f marks the
     * app's own package, the next byte 0x07 is the resource type shared by all entries here, and
     * the low 16 bits are the entry index. For example, 0x7f07002e is entry 0x2e, which is 46.
     * Fields are not listed in ID order, so an ID cannot be inferred from its neighbours.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07002e;
    public static final int abc_action_bar_default_height_material = 0x7f07002c;
    public static final int abc_action_bar_default_padding_material = 0x7f07002d;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070031;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f07002f;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070030;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070035;
    public static final int abc_action_bar_progress_bar_size = 0x7f070011;
    public static final int abc_action_bar_stacked_max_height = 0x7f070010;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000f;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070033;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070032;
    public static final int abc_action_button_min_height_material = 0x7f070038;
    public static final int abc_action_button_min_width_material = 0x7f070037;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070036;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070029;
    public static final int abc_button_inset_horizontal_material = 0x7f07001d;
    public static final int abc_button_inset_vertical_material = 0x7f07001c;
    public static final int abc_button_padding_horizontal_material = 0x7f07001f;
    public static final int abc_button_padding_vertical_material = 0x7f07001e;
    public static final int abc_config_prefDialogWidth = 0x7f07000e;
    public static final int abc_control_corner_material = 0x7f070022;
    public static final int abc_control_inset_material = 0x7f070020;
    public static final int abc_control_padding_material = 0x7f070021;
    public static final int abc_dialog_padding_material = 0x7f070027;
    public static final int abc_dialog_padding_top_material = 0x7f070028;
    public static final int abc_disabled_alpha_material_dark = 0x7f07004a;
    public static final int abc_disabled_alpha_material_light = 0x7f070049;
    public static final int abc_dropdownitem_icon_width = 0x7f070017;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070015;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070016;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070025;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070023;
    public static final int abc_edit_text_inset_top_material = 0x7f070024;
    public static final int abc_floating_window_z = 0x7f070048;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070034;
    public static final int abc_panel_menu_list_width = 0x7f070012;
    public static final int abc_search_view_preferred_width = 0x7f070014;
    public static final int abc_search_view_text_min_width = 0x7f070013;
    public static final int abc_switch_padding = 0x7f070026;
    public static final int abc_text_size_body_1_material = 0x7f070042;
    public static final int abc_text_size_body_2_material = 0x7f070041;
    public static final int abc_text_size_button_material = 0x7f070044;
    public static final int abc_text_size_caption_material = 0x7f070043;
    public static final int abc_text_size_display_1_material = 0x7f07003c;
    public static final int abc_text_size_display_2_material = 0x7f07003b;
    public static final int abc_text_size_display_3_material = 0x7f07003a;
    public static final int abc_text_size_display_4_material = 0x7f070039;
    public static final int abc_text_size_headline_material = 0x7f07003d;
    public static final int abc_text_size_large_material = 0x7f070045;
    public static final int abc_text_size_medium_material = 0x7f070046;
    public static final int abc_text_size_menu_material = 0x7f070040;
    public static final int abc_text_size_small_material = 0x7f070047;
    public static final int abc_text_size_subhead_material = 0x7f07003f;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07002b;
    public static final int abc_text_size_title_material = 0x7f07003e;
    public static final int abc_text_size_title_material_toolbar = 0x7f07002a;
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
    /**
     * The bar_ and color_ fields take the consecutive entries 0x02 through 0x0b, next to the two
     * activity margins at 0x00 and 0x01.
     */
    public static final int bar_length = 0x7f070009;
    public static final int bar_pointer_halo_radius = 0x7f07000b;
    public static final int bar_pointer_radius = 0x7f07000a;
    public static final int bar_thickness = 0x7f070008;
    public static final int color_center_halo_radius = 0x7f070004;
    public static final int color_center_radius = 0x7f070005;
    public static final int color_pointer_halo_radius = 0x7f070006;
    public static final int color_pointer_radius = 0x7f070007;
    public static final int color_wheel_radius = 0x7f070002;
    public static final int color_wheel_thickness = 0x7f070003;
    public static final int default_circle_indicator_radius = 0x7f070055;
    public static final int default_circle_indicator_stroke_width = 0x7f070056;
    public static final int default_line_indicator_gap_width = 0x7f070058;
    public static final int default_line_indicator_line_width = 0x7f070057;
    public static final int default_line_indicator_stroke_width = 0x7f070059;
    public static final int default_title_indicator_clip_padding = 0x7f07005a;
    public static final int default_title_indicator_footer_indicator_height = 0x7f07005c;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f07005d;
    public static final int default_title_indicator_footer_line_height = 0x7f07005b;
    public static final int default_title_indicator_footer_padding = 0x7f07005e;
    public static final int default_title_indicator_text_size = 0x7f07005f;
    public static final int default_title_indicator_title_padding = 0x7f070060;
    public static final int default_title_indicator_top_padding = 0x7f070061;
    public static final int dialog_fixed_height_major = 0x7f07001a;
    public static final int dialog_fixed_height_minor = 0x7f07001b;
    public static final int dialog_fixed_width_major = 0x7f070018;
    public static final int dialog_fixed_width_minor = 0x7f070019;
    public static final int disabled_alpha_material_dark = 0x7f07000d;
    public static final int disabled_alpha_material_light = 0x7f07000c;
    public static final int image_thumbnail_size = 0x7f07004d;
    public static final int image_thumbnail_spacing = 0x7f07004e;
    public static final int list_item_padding_bottom = 0x7f07004c;
    public static final int list_item_padding_top = 0x7f07004b;
    /**
     * This is a blank final rather than a constant variable, so other classes read the field at
     * run time instead of inlining its number. It cannot serve as a switch case label or an
     * annotation value, and the first read triggers initialisation of this class.
     */
    public static final int shortcut_text_size;
    public static final int theme_app_height_size = 0x7f070054;
    public static final int theme_preview_spacing = 0x7f070050;
    public static final int theme_preview_width_size = 0x7f07004f;
    public static final int theme_wallpaper_height_size = 0x7f070052;
    public static final int theme_wallpaper_spacing = 0x7f070053;
    public static final int theme_wallpaper_width_size = 0x7f070051;

    static {
        // Java requires a static blank final to be assigned exactly once in a static initializer,
        // so any change to this ID belongs here and not at the declaration. 0x7f070062 is entry
        // 0x62, which is 98, the highest index in the class.
        shortcut_text_size = 0x7f070062;
    }
}
