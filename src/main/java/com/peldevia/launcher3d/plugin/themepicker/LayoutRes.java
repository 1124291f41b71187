/*
 * Collects int layout resource IDs, such as the row layout that AppListAdapter inflates. Fields
 * given a value in their declaration are compile-time constants, which callers inline when they
 * compile. Blank final fields get their value in the single static block, which runs once when the
 * class initialises, so callers read them at runtime and cannot use them as switch case labels.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class LayoutRes
{
    /**
     * Blank final: each such field must be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final int theme_preview_gallery_fragment;
    
    public static final int theme_preview_gallery_app_item;
    
    public static final int theme_preview_detil_activity;
    public static final int theme_preview_detil_fragment_image;
    public static final int slid_menu_item;
    public static final int activity_theme_picker_with_sliding_menu;
    public static final int fonts_picker_activity;
    public static final int fonts_dialog_body_layout;
    public static final int fonts_list_item_radio;
    public static final int package_catalog_test;
    public static final int activity_theme_picker_with_sliding_menu_ok;
    /**
     * Compile-time constants: changing one of these values changes nothing in other classes until
     * they are recompiled too.
     */
    public static final int icon_picker_grid_item = 0x7f03003a;
    public static final int icon_picker_viewer_grid = 0x7f03003b;
    public static final int abc_action_bar_title_item = 0x7f030000;

    public static final int abc_action_bar_up_container = 0x7f030001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

    public static final int abc_action_menu_item_layout = 0x7f030003;

    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;

    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;

    public static final int abc_activity_chooser_view_list_item = 0x7f030008;

    public static final int abc_dialog_title_material = 0x7f030009;

    public static final int abc_expanded_menu_layout = 0x7f03000a;

    public static final int abc_list_menu_item_checkbox = 0x7f03000b;

    public static final int abc_list_menu_item_icon = 0x7f03000c;

    public static final int abc_list_menu_item_layout = 0x7f03000d;

    public static final int abc_list_menu_item_radio = 0x7f03000e;

    public static final int abc_popup_menu_item_layout = 0x7f03000f;

    public static final int abc_screen_content_include = 0x7f030010;

    public static final int abc_screen_simple = 0x7f030011;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;

    public static final int abc_screen_toolbar = 0x7f030013;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;

    public static final int abc_search_view = 0x7f030015;

    public static final int abc_simple_dropdown_hint = 0x7f030016;

    public static final int activity_theme_picker = 0x7f030020;

    public static final int crop_size_dialog_layout = 0x7f030029;

    public static final int cutting_activity_layout = 0x7f03002a;

    public static final int feature_description = 0x7f03002f;

    public static final int feature_video_layout = 0x7f030030;
    public static final int popup_menu_layout = 0x7f03004a;

    public static final int support_simple_spinner_dropdown_item = 0x7f030053;

    /**
     * Assigns every blank final, both those declared above and those declared below; the order of
     * the assignments does not matter, because no assignment reads another field.
     */
    static
    {
        theme_preview_test_icon_designer = 0x7f030060;
        theme_perview_wallpaper_fragment = 0x7f030058;
        theme_perview_icon_fragment = 0x7f030057;
        theme_preview_gallery_fragment = 0x7f03005d;
        theme_preview_gallery_app_item = 0x7f03005c;
        theme_preview_detil_fragment_image = 0x7f03005a;
        theme_preview_detil_activity = 0x7f030059;
        theme_preview_grid_item = 0x7f03005e;
        package_catalog_test =
                0x7f030046;
        fonts_dialog_body_layout =
                0x7f030032;
        fonts_list_item_radio =
                0x7f030033;
        fonts_picker_activity = 0x7f030034;
        // Row layout that AppListAdapter.getView passes to inflate; that layout must contain
        // imageView1 and textView1, which getView looks up and uses without a null check.
        slid_menu_item = 0x7f030052;
        activity_theme_picker_with_sliding_menu =
                0x7f030021;
        activity_theme_picker_with_sliding_menu_ok =
                0x7f030022;

        fragment_edit_shortcut = 0x7f030035;
        theme_preview_fragment_layout = 0x7f03005b;
        theme_preview_info_dialog = 0x7f03005f;
        activity_theme_preview_main = 0x7f030023;
    }
    /**
     * Declared after the static block: Java lets the block assign a field by simple name before
     * its declaration but not read it, so any new statement in the block that reads these fields
     * by simple name fails to compile. Adding an initializer here would clash with the block's
     * assignment.
     */
    public static final int theme_preview_grid_item;
    
    public static final int theme_preview_test_icon_designer;
    public static final int theme_perview_icon_fragment;
    public static final int theme_perview_wallpaper_fragment;
    public static final int fragment_edit_shortcut;
    public static final int theme_preview_fragment_layout;
    public static final int theme_preview_info_dialog;
    public static final int activity_theme_preview_main;
}
