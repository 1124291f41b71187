/*
 * Collects int string resource IDs, such as the gallery row label that AppListAdapter passes to
 * TextView.setText. Fields with an initializer are compile-time constants, inlined into calling
 * classes when those compile. The rest are blank finals that the single static block assigns when
 * the class first initialises, so callers fetch them at runtime and cannot use them as switch case
 * labels. Declarations sit both before and after the block.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class StringRes
{
    /**
     * Inline constants: after one of these changes, every class that uses it needs recompiling,
     * since each holds a copy of the value.
     */
    public static final int abc_action_bar_home_description = 0x7f08000a;

    public static final int abc_action_bar_home_description_format = 0x7f08000e;

    public static final int abc_action_bar_home_subtitle_description_format = 0x7f08000f;

    public static final int abc_action_bar_up_description = 0x7f08000b;

    public static final int abc_action_menu_overflow_description = 0x7f08000c;

    public static final int abc_action_mode_done = 0x7f080009;

    public static final int abc_activity_chooser_view_see_all = 0x7f080017;

    public static final int abc_activitychooserview_choose_application = 0x7f080016;

    public static final int abc_search_hint = 0x7f080011;

    public static final int abc_searchview_description_clear = 0x7f080013;

    public static final int abc_searchview_description_query = 0x7f080012;

    public static final int abc_searchview_description_search = 0x7f080010;

    public static final int abc_searchview_description_submit = 0x7f080014;

    public static final int abc_searchview_description_voice = 0x7f080015;

    public static final int abc_shareactionprovider_share_with = 0x7f080019;

    public static final int abc_shareactionprovider_share_with_application = 0x7f080018;

    public static final int abc_toolbar_collapse_description = 0x7f08000d;

    public static final int app_name = 0x7f080043;

    public static final int plugin_crop_cancel = 0x7f080044;

    public static final int plugin_crop_crop_free = 0x7f080045;

    public static final int plugin_crop_crop_square = 0x7f080046;

    public static final int plugin_crop_custom = 0x7f080047;

    public static final int plugin_crop_ok = 0x7f080048;

    public static final int plugin_crop_crop_circle = 0x7f080049;

    public static final int feature_start = 0x7f08005b;
    /**
     * Label of the extra first row that AppListAdapter shows when showGalleryItem is true; it is a
     * blank final and gets its value in the static block below.
     */
    public static final int theme_picker_theme_picker_gallery_apps;

    /**
     * Like each blank final in this class, it must be assigned exactly once in the static block; a
     * missing or a second assignment is a compile error.
     */
    static public final int apps_management_dialog_button_cancel;
    static {
        // Most targets of these assignments are declared only after this block; Java permits
        // assigning a field by simple name before its declaration but rejects reading it, so new
        // statements here must not read these fields by simple name.
        packageapp_category_sys =
            0x7f08004a;
        packageapp_category_tool =
            0x7f08004b;
        packageapp_category_reading =
            0x7f08004c;

        packageapp_category_media =
            0x7f08004d;
        // The assignments are not in ascending value order: life comes between media and edu,
        // although its value is larger than both.
        packageapp_category_life =
            0x7f080051;
        packageapp_category_edu =
            0x7f08004e;
        packageapp_category_theme =
            0x7f08004f;
        packageapp_category_social =
            0x7f080050;
        packageapp_category_game =
            0x7f080052;
        packageapp_category_other =
            0x7f080053;
        packageapp_category_shopping =
            0x7f080054;
        packageapp_category_travel =
            0x7f080055;
        
        httpError =
            0x7f080056;
        feature_calendar =
            0x7f080057;
        feature_cube_clock =
            0x7f080058;
        feature_desktop_transition =
            0x7f080059;
        feature_desktop_transition_summary =
            0x7f08005a;
        feature_fix =
            0x7f08005f;
        feature_transparent_navigation_bar_summary =
            0x7f08005e;
        feature_theme_mix =
            0x7f080060;
        feature_theme_mix_summary =
            0x7f080061;
        feature_scene_effect =
            0x7f080062;
        feature_scene_effect_summary =
            0x7f080063;
        feature_transition_frame =
            0x7f080064;
        feature_transition_frame_summary =
            0x7f080065;
        feature_themes =
            0x7f080066;
        feature_themes_summary =
            0x7f080067;
        
        feature_activities_shortcut =
            0x7f08005c;
        feature_activities_shortcut_summary =
            0x7f08005d;
        feature_app_drawer_transition =
            0x7f080068;
        feature_app_drawer_transition_summary =
            0x7f080069;
        feature_transparent_navigation_bar =
            0x7f08006b;
        feature_fix_summary =
            0x7f08006a;
        font_scan_summary_head =
            0x7f08006c;
        font_scan_summary_tail =
            0x7f08006f;
        font_type =
            0x7f080070;
        font_scan =
            0x7f08006d;
        font_scan_package =
            0x7f08006e;

        apps_management_dialog_button_cancel =
            0x7f080071;
        font_scan_summary =
            0x7f080072;
        theme_picker_plugin_name = 0x7f080073;
        theme_picker_edit_shortcut = 0x7f080075;
        theme_picker_discard_changes = 0x7f080074;
        theme_picker_info_target_label = 0x7f080076;
        theme_picker_system = 0x7f080077;
        theme_picker_theme_picker_gallery_apps = 0x7f080078;
        theme_picker_delete_target_uninstall_label = 0x7f080079;
        theme_picker_theme_bottom_installed = 0x7f08007b;
        theme_picker_theme_bottom_featured = 0x7f08007a;
    }
    
    
    
    /**
     * Declared after the block that assigns them. Since they have no initializers, their position
     * does not change when their values are set. Adding an initializer to any of them would make
     * the block's assignment a second assignment of a final, which does not compile.
     */
    public static final int packageapp_category_media;
    public static final int packageapp_category_reading;
    public static final int packageapp_category_theme;
    public static final int packageapp_category_social;
    public static final int packageapp_category_edu;
    public static final int packageapp_category_life;
    public static final int theme_picker_theme_bottom_installed;
    public static final int theme_picker_theme_bottom_featured;
    public static final int theme_picker_delete_target_uninstall_label;
    
    public static final int font_scan_summary_tail;
    public static final int font_type;
    public static final int font_scan;
    public static final int font_scan_package;
    public static final int font_scan_summary;
    public static final int font_scan_summary_head;
    public static final int feature_fix_summary;
    public static final int feature_transparent_navigation_bar;
    public static final int feature_app_drawer_transition_summary;
    public static final int feature_app_drawer_transition;
    public static final int feature_activities_shortcut_summary;
    public static final int feature_activities_shortcut;
    public static final int feature_themes_summary;
    public static final int feature_themes;
    public static final int feature_transition_frame_summary;
    public static final int feature_transition_frame;
    public static final int feature_scene_effect_summary;
    public static final int feature_scene_effect;
    public static final int feature_theme_mix_summary;
    public static final int feature_theme_mix;
    public static final int feature_fix;
    public static final int feature_transparent_navigation_bar_summary;

    public static final int feature_desktop_transition_summary;
    
    public static final int feature_calendar;
    public static final int packageapp_category_shopping;
    public static final int packageapp_category_travel;
    public static final int packageapp_category_game;
    public static final int packageapp_category_other;
    public static final int packageapp_category_tool;
    public static final int packageapp_category_sys;
    public static final int theme_picker_edit_shortcut;
    public static final int feature_desktop_transition;
    public static final int feature_cube_clock;
    public static final int httpError;
    public static final int theme_picker_plugin_name;
    public static final int theme_picker_discard_changes;
    public static final int theme_picker_info_target_label;
    public static final int theme_picker_system;
    
    
}
