/*
 * Holds the integer identifiers of layout resources, one per inflatable layout file, under the
 * type byte 0x03. Code passes these ints to layout inflation or content-view calls, which load the
 * layout from the compiled resources. Fields with a value at their declaration are compile-time
 * constants. The others are blank finals assigned in the static initializer, so callers read them
 * from the class at run time.
 */
package com.peldevia.launcher3d;

/**
 * A constants-only holder; its fields are never reassigned after class initialisation.
 */
public final class R$layout {
    /**
     * Here the IDs rise by exactly one per declaration, from 0x7f030000 for this first field to
     * 0x7f030068 for webviewpage, covering 105 entries. The blank finals keep their place in that
     * sequence even though their values are written further down.
     */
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
    /**
     * action_selector and action_selector_lists fill entries 0x17 and 0x18, between
     * abc_simple_dropdown_hint at 0x16 and activity_alarm_alert_layout at 0x19, so a wrong value
     * in the static block would collide with or skip a neighbour.
     */
    public static final int action_selector;
    public static final int action_selector_lists;
    public static final int activity_alarm_alert_layout = 0x7f030019;
    public static final int activity_main_shell_summary = 0x7f03001a;
    public static final int activity_main_widget_summary = 0x7f03001b;
    public static final int activity_place_search_layout = 0x7f03001c;
    public static final int activity_place_select_layout = 0x7f03001d;
    public static final int activity_search_city_layout = 0x7f03001e;
    public static final int activity_setting_main_layout = 0x7f03001f;
    public static final int activity_theme_picker = 0x7f030020;
    public static final int activity_theme_picker_with_sliding_menu = 0x7f030021;
    public static final int activity_theme_picker_with_sliding_menu_ok = 0x7f030022;
    public static final int activity_theme_preview_main = 0x7f030023;
    public static final int activity_video_layout = 0x7f030024;
    public static final int add_list_item = 0x7f030025;
    public static final int alarm_alert = 0x7f030026;
    public static final int alert_dialog_text_entry;
    public static final int appwidget_error;
    public static final int crop_size_dialog_layout = 0x7f030029;
    public static final int cutting_activity_layout = 0x7f03002a;
    public static final int dialog_authorization_failed = 0x7f03002b;
    public static final int dialog_create_shortcut = 0x7f03002c;
    public static final int dialog_rename;
    public static final int dialog_unknow_error;
    public static final int feature_description = 0x7f03002f;
    public static final int feature_video_layout = 0x7f030030;
    public static final int feedback = 0x7f030031;
    public static final int fonts_dialog_body_layout = 0x7f030032;
    public static final int fonts_list_item_radio = 0x7f030033;
    public static final int fonts_picker_activity = 0x7f030034;
    public static final int fragment_edit_shortcut = 0x7f030035;
    public static final int fragment_pager = 0x7f030036;
    public static final int fragment_pager_list;
    public static final int fragment_swipeytab = 0x7f030038;
    public static final int fragment_tabs_pager;
    public static final int icon_picker_grid_item = 0x7f03003a;
    public static final int icon_picker_viewer_grid = 0x7f03003b;
    public static final int icon_preferences;
    public static final int list_category = 0x7f03003d;
    public static final int list_item_catalog = 0x7f03003e;
    public static final int list_item_icon = 0x7f03003f;
    public static final int list_item_radio = 0x7f030040;
    public static final int list_item_seekbar = 0x7f030041;
    public static final int list_item_text = 0x7f030042;
    public static final int listitem_icontext = 0x7f030043;
    public static final int listitem_icontexticon = 0x7f030044;
    public static final int normal_preference;
    public static final int package_catalog_test = 0x7f030046;
    public static final int plugin_floating_widget_picker_activity_main;
    public static final int plugin_floating_widget_picker_content_list_item;
    public static final int plugin_floating_widget_picker_cover_list_item;
    public static final int popup_menu_layout = 0x7f03004a;
    public static final int preference_backup_data_item;
    /**
     * Same name as a field in the ID class, but a different number: 0x7f03004c here against
     * 0x7f0d009e there.
     */
    public static final int preference_widget_value;
    public static final int radio_preference = 0x7f03004d;
    public static final int screen_lock_dialog;
    public static final int search_activity_app_item = 0x7f03004f;
    public static final int search_activity_layout = 0x7f030050;
    public static final int seek_bar_preference;
    public static final int slid_menu_item = 0x7f030052;
    public static final int support_simple_spinner_dropdown_item = 0x7f030053;
    public static final int swipey_tab_indicator;
    public static final int tat_appwidget = 0x7f030055;
    public static final int theme_element_item;
    public static final int theme_perview_icon_fragment = 0x7f030057;
    public static final int theme_perview_wallpaper_fragment = 0x7f030058;
    public static final int theme_preview_detil_activity = 0x7f030059;
    public static final int theme_preview_detil_fragment_image = 0x7f03005a;
    public static final int theme_preview_fragment_layout = 0x7f03005b;
    public static final int theme_preview_gallery_app_item = 0x7f03005c;
    public static final int theme_preview_gallery_fragment = 0x7f03005d;
    public static final int theme_preview_grid_item = 0x7f03005e;
    public static final int theme_preview_info_dialog = 0x7f03005f;
    public static final int theme_preview_test_icon_designer = 0x7f030060;
    public static final int tips_layout;
    public static final int tsf_shell_loading = 0x7f030062;
    public static final int video_item_layout;
    public static final int video_layout;
    public static final int video_option_dialog_layout;
    public static final int wallpaper_chooser = 0x7f030066;
    public static final int wallpaper_item = 0x7f030067;
    /**
     * The last field, whose value 0x7f030068 (entry 104) is set in the static block.
     */
    public static final int webviewpage;

    static {
        // Assigns each blank final declared above exactly once, as Java requires for static finals
        // without an initializer. These values are not inlined into calling classes, so callers
        // always read the field as it stands at run time.
        action_selector = 0x7f030017;
        action_selector_lists = 0x7f030018;
        alert_dialog_text_entry = 0x7f030027;
        appwidget_error = 0x7f030028;
        dialog_rename = 0x7f03002d;
        dialog_unknow_error = 0x7f03002e;
        fragment_pager_list = 0x7f030037;
        fragment_tabs_pager = 0x7f030039;
        icon_preferences = 0x7f03003c;
        normal_preference = 0x7f030045;
        plugin_floating_widget_picker_activity_main = 0x7f030047;
        plugin_floating_widget_picker_content_list_item = 0x7f030048;
        plugin_floating_widget_picker_cover_list_item = 0x7f030049;
        preference_backup_data_item = 0x7f03004b;
        preference_widget_value = 0x7f03004c;
        screen_lock_dialog = 0x7f03004e;
        seek_bar_preference = 0x7f030051;
        swipey_tab_indicator = 0x7f030054;
        theme_element_item = 0x7f030056;
        tips_layout = 0x7f030061;
        video_item_layout = 0x7f030063;
        video_layout = 0x7f030064;
        video_option_dialog_layout = 0x7f030065;
        webviewpage = 0x7f030068;
    }
}
