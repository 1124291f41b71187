/*
 * Gives names to a fixed set of int values for drawable entries, so callers write
 * DrawableResourceIds.name rather than a bare number. Most fields are initialized inline with
 * decimal literals and are therefore compile-time constants inlined into the classes that read
 * them. Five are blank finals filled in by the static initializer at the end, which runs once when
 * the class is first initialized and makes those five run-time values. Nothing here has behavior
 * beyond holding these numbers.
 */
package com.peldevia.launcher3d.widget.alarm;

/**
 * Holds only static fields, so callers never need an instance.
 */
public final class DrawableResourceIds {
    /**
     * Entries are ordered by name. Within the abc_ group the values mostly rise by one per line,
     * but there are skips, for example 2130837532 to 2130837534 and 2130837551 to 2130837553, so
     * consecutive lines need not hold consecutive values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837507;
    public static final int abc_btn_borderless_material = 2130837508;
    public static final int abc_btn_check_material = 2130837509;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837510;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837511;
    public static final int abc_btn_default_mtrl_shape = 2130837512;
    public static final int abc_btn_radio_material = 2130837513;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837514;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837515;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837516;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837517;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837518;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837519;
    public static final int abc_cab_background_internal_bg = 2130837520;
    public static final int abc_cab_background_top_material = 2130837521;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837522;
    public static final int abc_dialog_material_background_dark = 2130837523;
    public static final int abc_dialog_material_background_light = 2130837524;
    public static final int abc_edit_text_material = 2130837525;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837526;
    public static final int abc_ic_clear_mtrl_alpha = 2130837527;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837528;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837534;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837535;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837536;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837537;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837538;
    public static final int abc_item_background_holo_dark = 2130837539;
    public static final int abc_item_background_holo_light = 2130837540;
    public static final int abc_list_divider_mtrl_alpha = 2130837541;
    public static final int abc_list_focused_holo = 2130837542;
    public static final int abc_list_longpressed_holo = 2130837543;
    public static final int abc_list_pressed_holo_dark = 2130837544;
    public static final int abc_list_pressed_holo_light = 2130837545;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837546;
    public static final int abc_list_selector_background_transition_holo_light = 2130837547;
    public static final int abc_list_selector_disabled_holo_dark = 2130837548;
    public static final int abc_list_selector_disabled_holo_light = 2130837549;
    public static final int abc_list_selector_holo_dark = 2130837550;
    public static final int abc_list_selector_holo_light = 2130837551;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837553;
    public static final int abc_popup_background_mtrl_mult = 2130837554;
    public static final int abc_ratingbar_full_material = 2130837555;
    public static final int abc_spinner_mtrl_am_alpha = 2130837556;
    public static final int abc_spinner_textfield_background_material = 2130837557;
    public static final int abc_switch_thumb_material = 2130837558;
    public static final int abc_switch_track_mtrl_alpha = 2130837559;
    public static final int abc_tab_indicator_material = 2130837560;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837561;
    public static final int abc_text_cursor_mtrl_alpha = 2130837562;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837563;
    public static final int abc_textfield_default_mtrl_alpha = 2130837564;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837565;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837566;
    public static final int abc_textfield_search_material = 2130837567;
    /**
     * The activity_ entries run from 2130837571 to 2130837581 without a gap once the two blank
     * finals (2130837575 and 2130837577) are counted.
     */
    public static final int activity_edit_text_bg = 2130837571;
    public static final int activity_ico_search = 2130837572;
    public static final int activity_list_bg_divide_selector = 2130837573;
    public static final int activity_list_bg_selector = 2130837574;
    /**
     * Blank final assigned 2130837575 in the static initializer, the value between
     * activity_list_bg_selector (2130837574) and activity_list_divider (2130837576). Because it is
     * not a constant variable, it cannot be a switch case label.
     */
    public static final int activity_list_city_ico;
    public static final int activity_list_divider = 2130837576;
    /**
     * Blank final; the static initializer gives it 2130837577, between activity_list_divider
     * (2130837576) and activity_list_scroll_bar (2130837578).
     */
    public static final int activity_list_location_ico;
    public static final int activity_list_scroll_bar = 2130837578;
    public static final int activity_list_view_bg_with_divide = 2130837579;
    public static final int activity_widget_toggle_off = 2130837580;
    public static final int activity_widget_toggle_on = 2130837581;
    public static final int button_background = 2130837603;
    /**
     * The clock_theme_ and clock_widget_ entries form an unbroken run from 2130837605 to
     * 2130837620, while button_background just above is 2130837603.
     */
    public static final int clock_theme_alarm_btn = 2130837605;
    public static final int clock_theme_alarm_toggle_off = 2130837606;
    public static final int clock_theme_alarm_toggle_on = 2130837607;
    public static final int clock_theme_back_big_circle = 2130837608;
    public static final int clock_theme_back_number = 2130837609;
    public static final int clock_theme_back_number_minute = 2130837610;
    public static final int clock_theme_back_small_circle = 2130837611;
    public static final int clock_theme_back_time_bar_bg = 2130837612;
    public static final int clock_theme_digital_clock = 2130837613;
    public static final int clock_theme_front_circle_bg = 2130837614;
    public static final int clock_theme_icon = 2130837615;
    public static final int clock_theme_progress_bar = 2130837616;
    public static final int clock_theme_week_toggle_off = 2130837617;
    public static final int clock_theme_week_toggle_on = 2130837618;
    public static final int clock_widget_alarm_btn_bg = 2130837619;
    public static final int clock_widget_alarm_btn_bg_press = 2130837620;
    public static final int contenttextcolor = 2130837636;
    /**
     * deepgrey, grey, white, list_press, list_release and the two list_view_bg_ entries form one
     * unbroken run from 2130838135 through 2130838141, although alphabetical order scatters them
     * across the class.
     */
    public static final int deepgrey = 2130838139;
    public static final int dialog_full_holo_dark = 2130837694;
    public static final int edit_city_plus = 2130837731;
    public static final int grey = 2130838140;
    /**
     * ic_list_alarm and ic_list_weather are blank finals set in the static initializer to the
     * consecutive values 2130837786 and 2130837787.
     */
    public static final int ic_list_alarm;
    public static final int ic_list_weather;
    public static final int ico_widget = 2130837820;
    public static final int item_background_holo_dark = 2130837861;
    public static final int list_focused_holo = 2130837868;
    public static final int list_longpressed_holo_dark = 2130837869;
    public static final int list_press = 2130838137;
    public static final int list_pressed_holo_dark = 2130837870;
    public static final int list_release = 2130838138;
    public static final int list_selector_background_transition_holo_dark = 2130837871;
    public static final int list_selector_disabled_holo_dark = 2130837872;
    public static final int list_view_bg_pressed = 2130838135;
    public static final int list_view_bg_release = 2130838136;
    public static final int listbgcolor = 2130837874;
    public static final int material_edit_text_background = 2130837881;
    public static final int material_item_background_selector = 2130837882;
    public static final int material_list_view_bg_with_divide = 2130837883;
    public static final int material_plus_button = 2130837884;
    public static final int material_seek_bar_bg = 2130837885;
    public static final int material_seek_bar_bg_on = 2130837886;
    public static final int material_seek_bar_progress = 2130837887;
    public static final int material_seek_bar_thumb = 2130837888;
    public static final int material_seek_thumb = 2130837889;
    public static final int material_widget_toggle_off = 2130837890;
    public static final int material_widget_toggle_on = 2130837891;
    /**
     * Blank final set to 2130837958 in the static initializer, two below
     * textfield_activated_holo_light (2130837960).
     */
    public static final int stat_notify_alarm;
    public static final int textfield_activated_holo_light = 2130837960;
    public static final int titletextcolor = 2130838000;
    public static final int volume_seek_thumb = 2130838024;
    /**
     * Differs from ColorResourceIds.white (0x7f0c003e). Both classes share this package, so
     * static-importing white from both would make the simple name ambiguous.
     */
    public static final int white = 2130838141;

    static {
        // Each of the five blank finals must be assigned exactly once here, so dropping a line or
        // adding a second assignment is a compile error. The order differs from declaration order,
        // which is harmless because no assignment reads another field.
        ic_list_alarm = 2130837786;
        activity_list_city_ico = 2130837575;
        ic_list_weather = 2130837787;
        activity_list_location_ico = 2130837577;
        stat_notify_alarm = 2130837958;
    }
}
