/*
 * Maps each drawable resource name to the fixed int ID used to look that drawable up in the
 * packaged resource table. Every value is a 0x7FTTEEEE triple: the top byte 0x7F marks a resource
 * of this package, the next byte 0x02 is the type shared by all constants here, and the low 16
 * bits are the entry index. Nothing is computed or held at run time, so there is no state, no
 * required call order and no instance is needed. Entries 0x0000 through 0x0276 rise by one in the
 * order the names are listed. Thirteen names take entries 0x0277 through 0x0283 while still being
 * listed among the others by name.
 */
package com.peldevia.launcher3d;

/**
 * Holds only static final int fields and no methods, so callers read IDs as R$drawable.name and
 * never need an instance. Each field is a compile-time constant, so Java copies its value into
 * every class that reads it when that class is compiled. A changed value here is not seen by
 * already built callers until they are rebuilt too. Being constants, the fields can also serve as
 * switch case labels and annotation values.
 */
public final class R$drawable {
	
	/**
	 * Entry 0x0000, the lowest ID in the class. Its full value 0x7F020000 is 2130837504 in
	 * decimal, which is positive because the top bit of 0x7F is clear. Every other constant here
	 * is that base plus its entry index, so no ID is zero or negative.
	 */
	public static final int ab_transparent_dark_holo = 0x7F020000;
	public static final int ab_transparent_dark_holo_title = 0x7F020001;
	public static final int ab_transparent_dark_holo_title_press = 0x7F020002;
	/**
	 * The names beginning abc_ take entries 0x0003 through 0x003F, that is 3 to 63. They are
	 * contiguous because the names sort together and no out-of-run name falls among them.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7F020003;
	public static final int abc_btn_borderless_material = 0x7F020004;
	public static final int abc_btn_check_material = 0x7F020005;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7F020006;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7F020007;
	public static final int abc_btn_default_mtrl_shape = 0x7F020008;
	public static final int abc_btn_radio_material = 0x7F020009;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F02000A;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F02000B;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7F02000C;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7F02000D;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F02000E;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F02000F;
	/**
	 * Three cab entries sit at 0x10, 0x11 and 0x12. For example abc_cab_background_top_mtrl_alpha
	 * is 0x7F020000 + 0x12 = 2130837522.
	 */
	public static final int abc_cab_background_internal_bg = 0x7F020010;
	public static final int abc_cab_background_top_material = 0x7F020011;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7F020012;
	public static final int abc_dialog_material_background_dark = 0x7F020013;
	public static final int abc_dialog_material_background_light = 0x7F020014;
	public static final int abc_edit_text_material = 0x7F020015;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7F020016;
	public static final int abc_ic_clear_mtrl_alpha = 0x7F020017;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F020018;
	public static final int abc_ic_go_search_api_mtrl_alpha = 0x7F020019;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F02001A;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F02001B;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7F02001C;
	public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7F02001D;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F02001E;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F02001F;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7F020020;
	public static final int abc_ic_search_api_mtrl_alpha = 0x7F020021;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7F020022;
	/**
	 * The holo_dark and holo_light pairs take neighbouring entries (0x23 and 0x24 here). Code that
	 * picks one of a pair must name the constant it wants; adding one to the dark ID reaching the
	 * light one is a property of this listing only, not a rule.
	 */
	public static final int abc_item_background_holo_dark = 0x7F020023;
	public static final int abc_item_background_holo_light = 0x7F020024;
	public static final int abc_list_divider_mtrl_alpha = 0x7F020025;
	public static final int abc_list_focused_holo = 0x7F020026;
	public static final int abc_list_longpressed_holo = 0x7F020027;
	public static final int abc_list_pressed_holo_dark = 0x7F020028;
	public static final int abc_list_pressed_holo_light = 0x7F020029;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7F02002A;
	public static final int abc_list_selector_background_transition_holo_light = 0x7F02002B;
	public static final int abc_list_selector_disabled_holo_dark = 0x7F02002C;
	public static final int abc_list_selector_disabled_holo_light = 0x7F02002D;
	public static final int abc_list_selector_holo_dark = 0x7F02002E;
	public static final int abc_list_selector_holo_light = 0x7F02002F;
	public static final int abc_menu_dropdown_panel_holo_dark = 0x7F020030;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F020031;
	public static final int abc_popup_background_mtrl_mult = 0x7F020032;
	public static final int abc_ratingbar_full_material = 0x7F020033;
	public static final int abc_spinner_mtrl_am_alpha = 0x7F020034;
	public static final int abc_spinner_textfield_background_material = 0x7F020035;
	public static final int abc_switch_thumb_material = 0x7F020036;
	public static final int abc_switch_track_mtrl_alpha = 0x7F020037;
	public static final int abc_tab_indicator_material = 0x7F020038;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7F020039;
	public static final int abc_text_cursor_mtrl_alpha = 0x7F02003A;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7F02003B;
	public static final int abc_textfield_default_mtrl_alpha = 0x7F02003C;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F02003D;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7F02003E;
	public static final int abc_textfield_search_material = 0x7F02003F;
	/**
	 * The run after the abc_ names begins at entry 0x40, which is 64. From here on, each name's
	 * entry is one more than the name listed before it, apart from the thirteen entries above
	 * 0x276.
	 */
	public static final int action_app_drawer_icon = 0x7F020040;
	public static final int action_app_drawer_point = 0x7F020041;
	public static final int action_item_selector = 0x7F020042;
	public static final int activity_edit_text_bg = 0x7F020043;
	public static final int activity_ico_search = 0x7F020044;
	public static final int activity_list_bg_divide_selector = 0x7F020045;
	public static final int activity_list_bg_selector = 0x7F020046;
	public static final int activity_list_city_ico = 0x7F020047;
	public static final int activity_list_divider = 0x7F020048;
	public static final int activity_list_location_ico = 0x7F020049;
	public static final int activity_list_scroll_bar = 0x7F02004A;
	public static final int activity_list_view_bg_with_divide = 0x7F02004B;
	public static final int activity_widget_toggle_off = 0x7F02004C;
	public static final int activity_widget_toggle_on = 0x7F02004D;
	/**
	 * The alignment_ entries take 0x4E to 0x50, that is 78 to 80. They lie next to the allapps_
	 * entries at 0x51 to 0x54 purely because of name order.
	 */
	public static final int alignment_light = 0x7F02004E;
	public static final int alignment_match_bg = 0x7F02004F;
	public static final int alignment_unmatch_bg = 0x7F020050;
	public static final int allapps_direction_swap = 0x7F020051;
	public static final int allapps_google_icon = 0x7F020052;
	public static final int allapps_icon = 0x7F020053;
	public static final int allapps_recent_icon = 0x7F020054;
	/**
	 * The seven numbered animals entries take 0x55 to 0x5B. animals_ico follows at 0x5C. A loop
	 * that indexes them as animals1 + i for i from 0 to 6 lands on the right IDs only while this
	 * contiguous layout holds.
	 */
	public static final int animals1 = 0x7F020055;
	public static final int animals2 = 0x7F020056;
	public static final int animals3 = 0x7F020057;
	public static final int animals4 = 0x7F020058;
	public static final int animals5 = 0x7F020059;
	public static final int animals6 = 0x7F02005A;
	public static final int animals7 = 0x7F02005B;
	public static final int animals_ico = 0x7F02005C;
	/**
	 * The arrange_, bg_, bubble_ and button_ entries run from 0x5D to 0x64, that is 93 to 100.
	 */
	public static final int arrange_grid_bg = 0x7F02005D;
	public static final int arrange_grid_scale_icon = 0x7F02005E;
	public static final int bg_appwidget_error = 0x7F02005F;
	public static final int bg_digital_bmp2 = 0x7F020060;
	public static final int bubble_icon = 0x7F020061;
	public static final int button_apply = 0x7F020062;
	public static final int button_background = 0x7F020063;
	public static final int button_reset = 0x7F020064;
	/**
	 * The clock_theme_ names take 0x65 through 0x72, fourteen consecutive entries, and the two
	 * clock_widget_ names follow at 0x73 and 0x74.
	 */
	public static final int clock_theme_alarm_btn = 0x7F020065;
	public static final int clock_theme_alarm_toggle_off = 0x7F020066;
	public static final int clock_theme_alarm_toggle_on = 0x7F020067;
	public static final int clock_theme_back_big_circle = 0x7F020068;
	public static final int clock_theme_back_number = 0x7F020069;
	public static final int clock_theme_back_number_minute = 0x7F02006A;
	public static final int clock_theme_back_small_circle = 0x7F02006B;
	public static final int clock_theme_back_time_bar_bg = 0x7F02006C;
	public static final int clock_theme_digital_clock = 0x7F02006D;
	public static final int clock_theme_front_circle_bg = 0x7F02006E;
	public static final int clock_theme_icon = 0x7F02006F;
	public static final int clock_theme_progress_bar = 0x7F020070;
	public static final int clock_theme_week_toggle_off = 0x7F020071;
	public static final int clock_theme_week_toggle_on = 0x7F020072;
	public static final int clock_widget_alarm_btn_bg = 0x7F020073;
	public static final int clock_widget_alarm_btn_bg_press = 0x7F020074;
	/**
	 * cloud1 to cloud4 take 0x75 to 0x78 and cloud_ico takes 0x79. As with the animals set, the
	 * numbered names are contiguous and ascend with their digit.
	 */
	public static final int cloud1 = 0x7F020075;
	public static final int cloud2 = 0x7F020076;
	public static final int cloud3 = 0x7F020077;
	public static final int cloud4 = 0x7F020078;
	public static final int cloud_ico = 0x7F020079;
	/**
	 * The contact_ entries run from 0x7A to 0x83, that is 122 to 131. contenttextcolor follows at
	 * 0x84 as an ordinary sorted entry.
	 */
	public static final int contact_menu_call_icon = 0x7F02007A;
	public static final int contact_menu_edit_icon = 0x7F02007B;
	public static final int contact_menu_face = 0x7F02007C;
	public static final int contact_menu_mail_icon = 0x7F02007D;
	public static final int contact_menu_message_icon = 0x7F02007E;
	public static final int contact_menu_reset_icon = 0x7F02007F;
	public static final int contact_portrait_default = 0x7F020080;
	public static final int contact_portrait_default_hd = 0x7F020081;
	public static final int contact_portrait_mask = 0x7F020082;
	public static final int contact_portrait_mask_hd = 0x7F020083;
	public static final int contenttextcolor = 0x7F020084;
	public static final int crop_image_bottom_bar = 0x7F020085;
	public static final int crop_image_circle = 0x7F020086;
	public static final int crop_image_circle_stroke = 0x7F020087;
	public static final int crop_image_top_bar = 0x7F020088;
	public static final int crop_tsf_ico = 0x7F020089;
	/**
	 * The cube_clock_ entries take 0x8A to 0x94. cube_clock_widget_setting_bg at 0x94 is the last
	 * entry before default_icon at 0x95.
	 */
	public static final int cube_clock_am_pm = 0x7F02008A;
	public static final int cube_clock_color = 0x7F02008B;
	public static final int cube_clock_icon = 0x7F02008C;
	public static final int cube_clock_light = 0x7F02008D;
	public static final int cube_clock_minus = 0x7F02008E;
	public static final int cube_clock_number = 0x7F02008F;
	public static final int cube_clock_plus = 0x7F020090;
	public static final int cube_clock_setting = 0x7F020091;
	public static final int cube_clock_shadow = 0x7F020092;
	public static final int cube_clock_week = 0x7F020093;
	public static final int cube_clock_widget_setting_bg = 0x7F020094;
	/**
	 * deepgrey is listed by name here but its entry is 0x27B (635), not the 0x95 its neighbours
	 * would suggest. It is one of the thirteen IDs placed above the sorted run, so an ID cannot be
	 * inferred from the lines around it.
	 */
	public static final int deepgrey = 0x7F02027B;
	/**
	 * The sorted run resumes at 0x95 (149) right after cube_clock_widget_setting_bg at 0x94,
	 * skipping over deepgrey above.
	 */
	public static final int default_icon = 0x7F020095;
	public static final int default_icon_phone = 0x7F020096;
	public static final int default_icon_sms = 0x7F020097;
	public static final int default_wallpaper = 0x7F020098;
	public static final int default_wallpaper_thumb = 0x7F020099;
	/**
	 * The dekstop_ spelling is part of the constant's name and is kept as it stands. Callers must
	 * use exactly this spelling. The entry is 0x9A, which is 154.
	 */
	public static final int dekstop_indicator = 0x7F02009A;
	/**
	 * The demo_icon_ entries take 0x9B through 0xA2 with the digits 1 to 8 in order. demo_icon_1 +
	 * 7 equals demo_icon_8 in this listing.
	 */
	public static final int demo_icon_1 = 0x7F02009B;
	public static final int demo_icon_2 = 0x7F02009C;
	public static final int demo_icon_3 = 0x7F02009D;
	public static final int demo_icon_4 = 0x7F02009E;
	public static final int demo_icon_5 = 0x7F02009F;
	public static final int demo_icon_6 = 0x7F0200A0;
	public static final int demo_icon_7 = 0x7F0200A1;
	public static final int demo_icon_8 = 0x7F0200A2;
	/**
	 * The desktop_ names take 0xA3 to 0xBD, that is 163 to 189, with the transition group from
	 * 0xAA.
	 */
	public static final int desktop_add_icon = 0x7F0200A3;
	public static final int desktop_frame = 0x7F0200A4;
	public static final int desktop_icon_app_drawer = 0x7F0200A5;
	public static final int desktop_icon_homepage = 0x7F0200A6;
	public static final int desktop_preview_360_mode_bg = 0x7F0200A7;
	public static final int desktop_preview_bg = 0x7F0200A8;
	public static final int desktop_preview_bg_light = 0x7F0200A9;
	/**
	 * The desktop_transition_ entries span 0xAA to 0xBD, twenty consecutive IDs. Code that keeps
	 * its own list of these must cite each constant, since the names ordered by letter may not
	 * match any order that code wants.
	 */
	public static final int desktop_transition_cloth = 0x7F0200AA;
	public static final int desktop_transition_crossfade = 0x7F0200AB;
	public static final int desktop_transition_cube_inside = 0x7F0200AC;
	public static final int desktop_transition_cube_outside = 0x7F0200AD;
	public static final int desktop_transition_curve = 0x7F0200AE;
	public static final int desktop_transition_effect_cylinder = 0x7F0200AF;
	public static final int desktop_transition_effect_smooth = 0x7F0200B0;
	public static final int desktop_transition_flip = 0x7F0200B1;
	public static final int desktop_transition_fly_in = 0x7F0200B2;
	public static final int desktop_transition_fold_page = 0x7F0200B3;
	public static final int desktop_transition_horizontal_flip = 0x7F0200B4;
	public static final int desktop_transition_page_turn = 0x7F0200B5;
	public static final int desktop_transition_roll = 0x7F0200B6;
	public static final int desktop_transition_scale_in_out = 0x7F0200B7;
	public static final int desktop_transition_slope_inside = 0x7F0200B8;
	public static final int desktop_transition_slope_outside = 0x7F0200B9;
	public static final int desktop_transition_stack = 0x7F0200BA;
	public static final int desktop_transition_wave = 0x7F0200BB;
	public static final int desktop_transition_wave_zoom_out = 0x7F0200BC;
	public static final int desktop_transition_windmill = 0x7F0200BD;
	/**
	 * dialog_full_holo_dark at 0xBE and the two dock_ entries at 0xBF and 0xC0 separate the
	 * desktop group from the drawer group.
	 */
	public static final int dialog_full_holo_dark = 0x7F0200BE;
	public static final int dock_operation_border = 0x7F0200BF;
	public static final int dock_operation_border_point = 0x7F0200C0;
	/**
	 * The drawer_ names begin at 0xC1, which is 193, and run without gaps into the transition
	 * effects.
	 */
	public static final int drawer_classification = 0x7F0200C1;
	public static final int drawer_clean = 0x7F0200C2;
	public static final int drawer_effect = 0x7F0200C3;
	public static final int drawer_hide = 0x7F0200C4;
	public static final int drawer_home = 0x7F0200C5;
	public static final int drawer_layout_folder = 0x7F0200C6;
	public static final int drawer_layout_homescreen = 0x7F0200C7;
	public static final int drawer_layout_homescreen_countdown = 0x7F0200C8;
	public static final int drawer_layout_reset = 0x7F0200C9;
	public static final int drawer_layout_select_all = 0x7F0200CA;
	public static final int drawer_loading = 0x7F0200CB;
	public static final int drawer_more = 0x7F0200CC;
	public static final int drawer_more_button = 0x7F0200CD;
	public static final int drawer_more_manager = 0x7F0200CE;
	public static final int drawer_more_reset = 0x7F0200CF;
	public static final int drawer_multiple_choice = 0x7F0200D0;
	public static final int drawer_preferences = 0x7F0200D1;
	public static final int drawer_search_button = 0x7F0200D2;
	/**
	 * The sort entries take 0xD3 to 0xD7: the base name first, then frequency, name and the two
	 * time variants in name order.
	 */
	public static final int drawer_sort = 0x7F0200D3;
	public static final int drawer_sort_frequency = 0x7F0200D4;
	public static final int drawer_sort_name = 0x7F0200D5;
	public static final int drawer_sort_time_earliest = 0x7F0200D6;
	public static final int drawer_sort_time_latest = 0x7F0200D7;
	public static final int drawer_top_menu_button_voice_search = 0x7F0200D8;
	/**
	 * The drawer_transition_effect_ names take 0xD9 through 0xE2, ten consecutive entries (217 to
	 * 226).
	 */
	public static final int drawer_transition_effect_bottle = 0x7F0200D9;
	public static final int drawer_transition_effect_cylinder = 0x7F0200DA;
	public static final int drawer_transition_effect_extrusion = 0x7F0200DB;
	public static final int drawer_transition_effect_random = 0x7F0200DC;
	public static final int drawer_transition_effect_rotation_y = 0x7F0200DD;
	public static final int drawer_transition_effect_rotation_z = 0x7F0200DE;
	public static final int drawer_transition_effect_round = 0x7F0200DF;
	public static final int drawer_transition_effect_scale = 0x7F0200E0;
	public static final int drawer_transition_effect_smooth = 0x7F0200E1;
	public static final int drawer_transition_effect_sphere = 0x7F0200E2;
	/**
	 * The edit_ and editer_ entries take 0xE3 to 0xEA. editer_ is used as written in the names.
	 */
	public static final int edit_city_plus = 0x7F0200E3;
	public static final int editer_icon_delete = 0x7F0200E4;
	public static final int editer_icon_delete_cap = 0x7F0200E5;
	public static final int editer_icon_desktop = 0x7F0200E6;
	public static final int editer_icon_grid = 0x7F0200E7;
	public static final int editer_icon_info = 0x7F0200E8;
	public static final int editer_icon_setting = 0x7F0200E9;
	public static final int editer_icon_shadow = 0x7F0200EA;
	/**
	 * The effect_ names run 0xEB to 0xEF and empty_selector takes 0xF0, which is 240.
	 */
	public static final int effect_icon_scene = 0x7F0200EB;
	public static final int effect_icon_standard = 0x7F0200EC;
	public static final int effect_setting_desktop_menu_page_border = 0x7F0200ED;
	public static final int effect_setting_desktop_menu_random = 0x7F0200EE;
	public static final int effect_setting_desktop_menu_swing = 0x7F0200EF;
	public static final int empty_selector = 0x7F0200F0;
	/**
	 * The feature_ entries take 0xF1 to 0xF7, and floating_button_menu_swap follows at 0xF8.
	 */
	public static final int feature_auto_classify_folder = 0x7F0200F1;
	public static final int feature_auto_classify_icon = 0x7F0200F2;
	public static final int feature_desktop_effect_screen1 = 0x7F0200F3;
	public static final int feature_desktop_effect_screen2 = 0x7F0200F4;
	public static final int feature_theme_v37 = 0x7F0200F5;
	public static final int feature_video_text_bg = 0x7F0200F6;
	public static final int feature_video_text_front_bg = 0x7F0200F7;
	public static final int floating_button_menu_swap = 0x7F0200F8;
	/**
	 * The fonts_ entries take 0xF9 to 0xFC. Their names repeat abc_ and activity_ names with a
	 * prefix, but they have their own IDs and are not aliases of 0x0B or 0x44.
	 */
	public static final int fonts_abc_btn_radio_to_on_mtrl_000 = 0x7F0200F9;
	public static final int fonts_abc_btn_radio_to_on_mtrl_015 = 0x7F0200FA;
	public static final int fonts_activity_ico_search = 0x7F0200FB;
	public static final int fonts_list_background_selector = 0x7F0200FC;
	/**
	 * grey sits among the g names but takes entry 0x27C (636), one above deepgrey. The next listed
	 * line, grid_point, carries on the sorted run at 0xFD.
	 */
	public static final int grey = 0x7F02027C;
	/**
	 * grid_point at 0xFD (253) is the last entry whose index fits in one byte. The holowhite_
	 * entries after it begin at 0xFE and cross into 0x100.
	 */
	public static final int grid_point = 0x7F0200FD;
	/**
	 * The holowhite_ entries span 0xFE to 0x106, nine IDs from 254 to 262.
	 */
	public static final int holowhite_btn_radio_holo_dark = 0x7F0200FE;
	public static final int holowhite_btn_radio_off_disabled_holo_dark = 0x7F0200FF;
	public static final int holowhite_btn_radio_off_focused_holo_dark = 0x7F020100;
	public static final int holowhite_btn_radio_off_holo_dark = 0x7F020101;
	public static final int holowhite_btn_radio_off_pressed_holo_dark = 0x7F020102;
	public static final int holowhite_btn_radio_on_disabled_holo_dark = 0x7F020103;
	public static final int holowhite_btn_radio_on_focused_holo_dark = 0x7F020104;
	public static final int holowhite_btn_radio_on_holo_dark = 0x7F020105;
	public static final int holowhite_btn_radio_on_pressed_holo_dark = 0x7F020106;
	/**
	 * The ic_ names start at 0x107 (263). ic_action_ takes 0x107 to 0x112.
	 */
	public static final int ic_action_drawer = 0x7F020107;
	public static final int ic_action_drawer_homescreen = 0x7F020108;
	public static final int ic_action_expand_notification_bar = 0x7F020109;
	public static final int ic_action_expand_side_menu = 0x7F02010A;
	public static final int ic_action_homescreen = 0x7F02010B;
	public static final int ic_action_list_2 = 0x7F02010C;
	public static final int ic_action_none = 0x7F02010D;
	public static final int ic_action_search = 0x7F02010E;
	public static final int ic_action_toggle_dock = 0x7F02010F;
	public static final int ic_action_toggle_notification_bar = 0x7F020110;
	public static final int ic_action_toggle_sliding_dock = 0x7F020111;
	public static final int ic_action_voice = 0x7F020112;
	/**
	 * The ic_ names continue from 0x113 to 0x137. ic_launcher at 0x115 is 0x7F020115, which is
	 * 2130837781.
	 */
	public static final int ic_gallery_empty2 = 0x7F020113;
	public static final int ic_info_holo = 0x7F020114;
	public static final int ic_launcher = 0x7F020115;
	public static final int ic_launcher_facebook = 0x7F020116;
	public static final int ic_launcher_play_store = 0x7F020117;
	public static final int ic_launcher_tsf = 0x7F020118;
	public static final int ic_launcher_wallpaper = 0x7F020119;
	/**
	 * The ic_list_ and ic_menu_ entries take 0x11A to 0x124, with the five crop variants
	 * contiguous at 0x11C to 0x120.
	 */
	public static final int ic_list_alarm = 0x7F02011A;
	public static final int ic_list_weather = 0x7F02011B;
	public static final int ic_menu_crop = 0x7F02011C;
	public static final int ic_menu_crop_circle = 0x7F02011D;
	public static final int ic_menu_crop_portrait = 0x7F02011E;
	public static final int ic_menu_crop_square = 0x7F02011F;
	public static final int ic_menu_crop_star = 0x7F020120;
	public static final int ic_menu_done_holo_dark = 0x7F020121;
	public static final int ic_menu_metrics = 0x7F020122;
	public static final int ic_menu_moreoverflow_normal_holo_dark = 0x7F020123;
	public static final int ic_menu_undo_holo_dark = 0x7F020124;
	/**
	 * The ic_pref_ entries take 0x125 through 0x134, and the gesture group is contiguous inside
	 * that range at 0x128 to 0x131.
	 */
	public static final int ic_pref_about = 0x7F020125;
	public static final int ic_pref_about_ico = 0x7F020126;
	public static final int ic_pref_feedback = 0x7F020127;
	public static final int ic_pref_gesture = 0x7F020128;
	public static final int ic_pref_gesture_double_tap = 0x7F020129;
	public static final int ic_pref_gesture_pinch = 0x7F02012A;
	public static final int ic_pref_gesture_pinch_out = 0x7F02012B;
	public static final int ic_pref_gesture_swipe_down = 0x7F02012C;
	public static final int ic_pref_gesture_swipe_up = 0x7F02012D;
	public static final int ic_pref_gesture_two_down = 0x7F02012E;
	public static final int ic_pref_gesture_two_left = 0x7F02012F;
	public static final int ic_pref_gesture_two_right = 0x7F020130;
	public static final int ic_pref_gesture_two_up = 0x7F020131;
	public static final int ic_pref_restart = 0x7F020132;
	public static final int ic_pref_store = 0x7F020133;
	public static final int ic_pref_wallpaper = 0x7F020134;
	/**
	 * ic_preload_large, ic_undobar_undo and ic_update end the ic_ names at 0x137, which is 311.
	 */
	public static final int ic_preload_large = 0x7F020135;
	public static final int ic_undobar_undo = 0x7F020136;
	public static final int ic_update = 0x7F020137;
	/**
	 * The ico_ names take 0x138 to 0x13C. They are separate from the ic_ names above because the
	 * extra letter changes the sort.
	 */
	public static final int ico_contact = 0x7F020138;
	public static final int ico_info = 0x7F020139;
	public static final int ico_recents_app = 0x7F02013A;
	public static final int ico_setting = 0x7F02013B;
	public static final int ico_widget = 0x7F02013C;
	/**
	 * The icon_menu_ entries pair each base name with a _light name at the next ID, from 0x13D to
	 * 0x14A. icon_multi_choice and its light form follow at 0x14B and 0x14C.
	 */
	public static final int icon_menu_align = 0x7F02013D;
	public static final int icon_menu_align_light = 0x7F02013E;
	public static final int icon_menu_delete = 0x7F02013F;
	public static final int icon_menu_delete_light = 0x7F020140;
	public static final int icon_menu_detail = 0x7F020141;
	public static final int icon_menu_detail_light = 0x7F020142;
	public static final int icon_menu_edit = 0x7F020143;
	public static final int icon_menu_edit_light = 0x7F020144;
	public static final int icon_menu_mutil_choice = 0x7F020145;
	public static final int icon_menu_mutil_choice_light = 0x7F020146;
	public static final int icon_menu_reset = 0x7F020147;
	public static final int icon_menu_reset_light = 0x7F020148;
	public static final int icon_menu_uninstall = 0x7F020149;
	public static final int icon_menu_uninstall_light = 0x7F02014A;
	public static final int icon_multi_choice = 0x7F02014B;
	public static final int icon_multi_choice_light = 0x7F02014C;
	/**
	 * The icon_picker_item_ entries take 0x14D and 0x14E, just before the toggle icons.
	 */
	public static final int icon_picker_item_loading = 0x7F02014D;
	public static final int icon_picker_item_loading_image = 0x7F02014E;
	/**
	 * The icon_toggle_ entries take 0x14F through 0x163, twenty-one IDs from 335 to 355. The
	 * brightness steps bright_1 to bright_3 and bright_auto are contiguous at 0x152 to 0x155.
	 */
	public static final int icon_toggle_airplane = 0x7F02014F;
	public static final int icon_toggle_autorotate = 0x7F020150;
	public static final int icon_toggle_bluetooth = 0x7F020151;
	public static final int icon_toggle_bright_1 = 0x7F020152;
	public static final int icon_toggle_bright_2 = 0x7F020153;
	public static final int icon_toggle_bright_3 = 0x7F020154;
	public static final int icon_toggle_bright_auto = 0x7F020155;
	public static final int icon_toggle_flash = 0x7F020156;
	public static final int icon_toggle_gps = 0x7F020157;
	public static final int icon_toggle_home = 0x7F020158;
	public static final int icon_toggle_lock = 0x7F020159;
	public static final int icon_toggle_mobile_data = 0x7F02015A;
	public static final int icon_toggle_nfc = 0x7F02015B;
	public static final int icon_toggle_recent = 0x7F02015C;
	public static final int icon_toggle_restart = 0x7F02015D;
	public static final int icon_toggle_shutdown = 0x7F02015E;
	public static final int icon_toggle_sync = 0x7F02015F;
	public static final int icon_toggle_volume_off = 0x7F020160;
	public static final int icon_toggle_volume_on = 0x7F020161;
	public static final int icon_toggle_volume_vib = 0x7F020162;
	public static final int icon_toggle_wifi = 0x7F020163;
	/**
	 * image_error, item_background_holo_dark and the lasso_ entries take 0x164 to 0x168, and the
	 * launcher_text_ pair follows at 0x169 and 0x16A.
	 */
	public static final int image_error = 0x7F020164;
	public static final int item_background_holo_dark = 0x7F020165;
	public static final int lasso_center_point = 0x7F020166;
	public static final int lasso_menu = 0x7F020167;
	public static final int lasso_touch_point = 0x7F020168;
	public static final int launcher_text_summary_cn = 0x7F020169;
	public static final int launcher_text_summary_en = 0x7F02016A;
	/**
	 * lightgray takes entry 0x27E (638). It is the third of the out-of-run IDs met in listing
	 * order, after deepgrey and grey.
	 */
	public static final int lightgray = 0x7F02027E;
	/**
	 * list_divider_holo_dark at 0x16B (363) continues the sorted run after
	 * launcher_text_summary_en at 0x16A, skipping lightgray.
	 */
	public static final int list_divider_holo_dark = 0x7F02016B;
	public static final int list_focused_holo = 0x7F02016C;
	public static final int list_longpressed_holo_dark = 0x7F02016D;
	/**
	 * list_press has entry 0x279 (633), far above its neighbours at 0x16D and 0x16E. Being listed
	 * next to them says nothing about its ID.
	 */
	public static final int list_press = 0x7F020279;
	public static final int list_pressed_holo_dark = 0x7F02016E;
	/**
	 * list_release is 0x27A (634), one above list_press. The two form an adjacent pair in the high
	 * range even though other names are listed between them.
	 */
	public static final int list_release = 0x7F02027A;
	/**
	 * The list_selector_ entries take 0x16F to 0x171 and carry the sorted run on from
	 * list_pressed_holo_dark at 0x16E.
	 */
	public static final int list_selector_background_transition_holo_dark = 0x7F02016F;
	public static final int list_selector_disabled_holo_dark = 0x7F020170;
	public static final int list_selector_holo_dark = 0x7F020171;
	/**
	 * list_view_bg_pressed and list_view_bg_release take 0x277 and 0x278, the two lowest of the
	 * thirteen high entries (631 and 632). They sit just above widget_resize_unmatch_button at
	 * 0x276.
	 */
	public static final int list_view_bg_pressed = 0x7F020277;
	public static final int list_view_bg_release = 0x7F020278;
	/**
	 * listbgcolor returns to the sorted run at 0x172, which is 370, right after
	 * list_selector_holo_dark at 0x171.
	 */
	public static final int listbgcolor = 0x7F020172;
	/**
	 * lock_dialog_unlock_icon at 0x173 and the mark_ entries at 0x174 to 0x178 keep the run
	 * contiguous.
	 */
	public static final int lock_dialog_unlock_icon = 0x7F020173;
	public static final int mark_little_star_w = 0x7F020174;
	public static final int mark_little_star_y = 0x7F020175;
	public static final int mark_star_disable = 0x7F020176;
	public static final int mark_star_enable = 0x7F020177;
	public static final int mark_star_unable = 0x7F020178;
	/**
	 * The material_ entries take 0x179 through 0x183, eleven IDs. The seek bar names take 0x17D to
	 * 0x181.
	 */
	public static final int material_edit_text_background = 0x7F020179;
	public static final int material_item_background_selector = 0x7F02017A;
	public static final int material_list_view_bg_with_divide = 0x7F02017B;
	public static final int material_plus_button = 0x7F02017C;
	public static final int material_seek_bar_bg = 0x7F02017D;
	public static final int material_seek_bar_bg_on = 0x7F02017E;
	public static final int material_seek_bar_progress = 0x7F02017F;
	public static final int material_seek_bar_thumb = 0x7F020180;
	public static final int material_seek_thumb = 0x7F020181;
	public static final int material_widget_toggle_off = 0x7F020182;
	public static final int material_widget_toggle_on = 0x7F020183;
	/**
	 * The menu_ entries take 0x184 to 0x186 and photogrid_list_selector follows at 0x187, which is
	 * 391.
	 */
	public static final int menu_custom_add_default = 0x7F020184;
	public static final int menu_effect_element = 0x7F020185;
	public static final int menu_setting_button_animation_switch = 0x7F020186;
	public static final int photogrid_list_selector = 0x7F020187;
	public static final int placeholder_google = 0x7F020188;
	/**
	 * The plugin_floating_widget_picker_ entries take 0x189 to 0x18E, with placeholder_google just
	 * before them at 0x188.
	 */
	public static final int plugin_floating_widget_picker_item_line = 0x7F020189;
	public static final int plugin_floating_widget_picker_list_item_bg = 0x7F02018A;
	public static final int plugin_floating_widget_picker_list_item_bg_press = 0x7F02018B;
	public static final int plugin_floating_widget_picker_list_item_bg_selector = 0x7F02018C;
	public static final int plugin_floating_widget_picker_scrollbar = 0x7F02018D;
	public static final int plugin_floating_widget_picker_setting_bg = 0x7F02018E;
	/**
	 * The preference_ entries take 0x18F to 0x19A, that is 399 to 410. prime_effect follows at
	 * 0x19B.
	 */
	public static final int preference_about_facebook = 0x7F02018F;
	public static final int preference_about_google_plus = 0x7F020190;
	public static final int preference_about_tsf = 0x7F020191;
	public static final int preference_arrow = 0x7F020192;
	public static final int preference_check_off = 0x7F020193;
	public static final int preference_check_on = 0x7F020194;
	public static final int preference_radio = 0x7F020195;
	public static final int preference_screen_dock = 0x7F020196;
	public static final int preference_screen_frame = 0x7F020197;
	public static final int preference_screen_widget_clock = 0x7F020198;
	public static final int preference_side_menu_direction_icon = 0x7F020199;
	public static final int preference_video_ico = 0x7F02019A;
	public static final int prime_effect = 0x7F02019B;
	/**
	 * The public_icon_ entries take 0x19C to 0x19F, and the rate_ entries follow from 0x1A0.
	 */
	public static final int public_icon_close = 0x7F02019C;
	public static final int public_icon_confirm = 0x7F02019D;
	public static final int public_icon_delete = 0x7F02019E;
	public static final int public_icon_return = 0x7F02019F;
	/**
	 * The rate_ names take 0x1A0 to 0x1A5, with the three rate_face entries first because of name
	 * order.
	 */
	public static final int rate_face = 0x7F0201A0;
	public static final int rate_face_eyes = 0x7F0201A1;
	public static final int rate_face_mouth = 0x7F0201A2;
	public static final int rate_window_blue_background = 0x7F0201A3;
	public static final int rate_window_close = 0x7F0201A4;
	public static final int rate_window_shadow = 0x7F0201A5;
	/**
	 * repeat_bg, res_loading, the two ring entries and the scroll entries run from 0x1A6 to 0x1AB,
	 * and the shell_ pair takes 0x1AC and 0x1AD.
	 */
	public static final int repeat_bg = 0x7F0201A6;
	public static final int res_loading = 0x7F0201A7;
	public static final int ring = 0x7F0201A8;
	public static final int ring_small = 0x7F0201A9;
	public static final int scroll_menu_title_mask = 0x7F0201AA;
	public static final int scrollcontainer_arrow = 0x7F0201AB;
	public static final int shell_number = 0x7F0201AC;
	public static final int shell_number_bg = 0x7F0201AD;
	/**
	 * The shortcut_ names take 0x1AE through 0x1C2, twenty-one consecutive IDs from 430 to 450.
	 */
	public static final int shortcut_about = 0x7F0201AE;
	public static final int shortcut_add = 0x7F0201AF;
	public static final int shortcut_advanced = 0x7F0201B0;
	public static final int shortcut_backup = 0x7F0201B1;
	public static final int shortcut_demo = 0x7F0201B2;
	public static final int shortcut_desktop = 0x7F0201B3;
	public static final int shortcut_desktop_editor = 0x7F0201B4;
	public static final int shortcut_desktop_effect = 0x7F0201B5;
	public static final int shortcut_dock = 0x7F0201B6;
	public static final int shortcut_drawer_icon = 0x7F0201B7;
	public static final int shortcut_font = 0x7F0201B8;
	public static final int shortcut_gesture = 0x7F0201B9;
	public static final int shortcut_lasso_mode = 0x7F0201BA;
	public static final int shortcut_multi_choice = 0x7F0201BB;
	public static final int shortcut_restart = 0x7F0201BC;
	public static final int shortcut_screen_scale = 0x7F0201BD;
	public static final int shortcut_side_menu = 0x7F0201BE;
	public static final int shortcut_snow_icon = 0x7F0201BF;
	public static final int shortcut_theme = 0x7F0201C0;
	public static final int shortcut_unread = 0x7F0201C1;
	public static final int shortcut_wallpaper = 0x7F0201C2;
	/**
	 * side_menu_add_button starts a short run at 0x1C3 that ends with
	 * textfield_activated_holo_light at 0x1C8.
	 */
	public static final int side_menu_add_button = 0x7F0201C3;
	public static final int smart_button_add_icon = 0x7F0201C4;
	public static final int snowflake = 0x7F0201C5;
	public static final int stat_notify_alarm = 0x7F0201C6;
	public static final int sym_def_app_icon = 0x7F0201C7;
	public static final int textfield_activated_holo_light = 0x7F0201C8;
	/**
	 * theme_30_mark at 0x1C9 sorts ahead of the other theme_ names because a digit sorts before
	 * letters.
	 */
	public static final int theme_30_mark = 0x7F0201C9;
	/**
	 * theme_content_dark_holo_title is 0x280 (640). Its _press form just below is 0x27F, one
	 * lower, so in this pair the longer name has the smaller ID.
	 */
	public static final int theme_content_dark_holo_title = 0x7F020280;
	public static final int theme_content_dark_holo_title_press = 0x7F02027F;
	/**
	 * theme_font resumes the sorted run at 0x1CA right after theme_30_mark at 0x1C9, skipping the
	 * two theme_content_ IDs.
	 */
	public static final int theme_font = 0x7F0201CA;
	/**
	 * The theme_icon_ entries take 0x1CB through 0x1DC, eighteen IDs. carton at 0x1CC and cartoon
	 * at 0x1CD are separate entries, each with its own ID.
	 */
	public static final int theme_icon_blue = 0x7F0201CB;
	public static final int theme_icon_carton = 0x7F0201CC;
	public static final int theme_icon_cartoon = 0x7F0201CD;
	public static final int theme_icon_christmas = 0x7F0201CE;
	public static final int theme_icon_colorful = 0x7F0201CF;
	public static final int theme_icon_cube = 0x7F0201D0;
	public static final int theme_icon_deepblue = 0x7F0201D1;
	public static final int theme_icon_design = 0x7F0201D2;
	public static final int theme_icon_flat = 0x7F0201D3;
	public static final int theme_icon_gradient = 0x7F0201D4;
	public static final int theme_icon_green = 0x7F0201D5;
	public static final int theme_icon_leather = 0x7F0201D6;
	public static final int theme_icon_noteboard = 0x7F0201D7;
	public static final int theme_icon_orange = 0x7F0201D8;
	public static final int theme_icon_pinko = 0x7F0201D9;
	public static final int theme_icon_sweetie = 0x7F0201DA;
	public static final int theme_icon_wood = 0x7F0201DB;
	public static final int theme_icon_yosemite = 0x7F0201DC;
	/**
	 * theme_lose_icon at 0x1DD and the theme_ entries after it run to 0x1E2.
	 */
	public static final int theme_lose_icon = 0x7F0201DD;
	public static final int theme_mix_desktop_thumb = 0x7F0201DE;
	public static final int theme_picker_bottom_bar_bg = 0x7F0201DF;
	public static final int theme_preview_icon_package_title_bg = 0x7F0201E0;
	public static final int theme_preview_silde_shadow = 0x7F0201E1;
	public static final int theme_preview_tsf_ico = 0x7F0201E2;
	/**
	 * themepreview_1 to 3 take 0x1E3 to 0x1E5. They sort after the theme_ names because the
	 * underscore sorts before the letter p.
	 */
	public static final int themepreview_1 = 0x7F0201E3;
	public static final int themepreview_2 = 0x7F0201E4;
	public static final int themepreview_3 = 0x7F0201E5;
	/**
	 * tips_bg and tips_button_bg take 0x1E6 and 0x1E7, which are 486 and 487, and stay in the
	 * sorted run.
	 */
	public static final int tips_bg = 0x7F0201E6;
	public static final int tips_button_bg = 0x7F0201E7;
	/**
	 * tips_button_normal is 0x283 (643), the highest ID in the class. tips_button_press below is
	 * 0x282, one lower, so this pair's numbers do not follow their name order.
	 */
	public static final int tips_button_normal = 0x7F020283;
	public static final int tips_button_press = 0x7F020282;
	/**
	 * tips_empty_folder_lasso continues the sorted run at 0x1E8 right after tips_button_bg at
	 * 0x1E7, skipping the two high tips_button_ IDs.
	 */
	public static final int tips_empty_folder_lasso = 0x7F0201E8;
	public static final int tips_finger_point = 0x7F0201E9;
	public static final int tips_finger_point2 = 0x7F0201EA;
	public static final int tips_folder_lasso_view = 0x7F0201EB;
	public static final int tips_gesture_finger = 0x7F0201EC;
	public static final int tips_independent_layout = 0x7F0201ED;
	public static final int tips_lasso_option = 0x7F0201EE;
	public static final int tips_music = 0x7F0201EF;
	/**
	 * titletextcolor at 0x1F0 and the toggle_ and touch_ entries up to 0x1F3 stay in the sorted
	 * run.
	 */
	public static final int titletextcolor = 0x7F0201F0;
	public static final int toggle_shortcut_circle = 0x7F0201F1;
	public static final int toggle_shortcut_circle_loading = 0x7F0201F2;
	public static final int touch_point = 0x7F0201F3;
	/**
	 * translucent_background is 0x281 (641), placed between theme_content_dark_holo_title at 0x280
	 * and tips_button_press at 0x282.
	 */
	public static final int translucent_background = 0x7F020281;
	/**
	 * tsf_ico resumes the run at 0x1F4, which is 500, after touch_point at 0x1F3. The tsf_ names
	 * take 0x1F4 through 0x1FD.
	 */
	public static final int tsf_ico = 0x7F0201F4;
	public static final int tsf_ico_grey = 0x7F0201F5;
	public static final int tsf_icon_desinger_bar = 0x7F0201F6;
	public static final int tsf_shell_logo = 0x7F0201F7;
	public static final int tsf_shell_logo_light = 0x7F0201F8;
	public static final int tsf_shell_logo_light_summary = 0x7F0201F9;
	public static final int tsf_shell_logo_summary = 0x7F0201FA;
	public static final int tsf_shell_logo_text = 0x7F0201FB;
	public static final int tsf_text_summary = 0x7F0201FC;
	public static final int tsf_text_title = 0x7F0201FD;
	/**
	 * unread_count_bg at 0x1FE, which is 510, is followed by the version_ entries at 0x1FF to
	 * 0x202.
	 */
	public static final int unread_count_bg = 0x7F0201FE;
	public static final int version_close = 0x7F0201FF;
	public static final int version_close_btn = 0x7F020200;
	public static final int version_notic_bg = 0x7F020201;
	public static final int version_share_btn = 0x7F020202;
	/**
	 * The video_ entries take 0x203 to 0x207 and volume_seek_thumb takes 0x208.
	 */
	public static final int video_option_bg = 0x7F020203;
	public static final int video_play_button = 0x7F020204;
	public static final int video_text_bg = 0x7F020205;
	public static final int video_youku = 0x7F020206;
	public static final int video_youtube = 0x7F020207;
	public static final int volume_seek_thumb = 0x7F020208;
	/**
	 * The vpi__ names with a double underscore take 0x209 to 0x20F, which is 521 to 527. The
	 * double underscore is part of each name and must be kept in lookups.
	 */
	public static final int vpi__tab_indicator = 0x7F020209;
	public static final int vpi__tab_selected_focused_holo = 0x7F02020A;
	public static final int vpi__tab_selected_holo = 0x7F02020B;
	public static final int vpi__tab_selected_pressed_holo = 0x7F02020C;
	public static final int vpi__tab_unselected_focused_holo = 0x7F02020D;
	public static final int vpi__tab_unselected_holo = 0x7F02020E;
	public static final int vpi__tab_unselected_pressed_holo = 0x7F02020F;
	/**
	 * The wallpaper_ entries take 0x210 through 0x215, which is 528 to 533.
	 */
	public static final int wallpaper_gallery_preview = 0x7F020210;
	public static final int wallpaper_launcher_preview = 0x7F020211;
	public static final int wallpaper_living_preview_background = 0x7F020212;
	public static final int wallpaper_living_preview_beam = 0x7F020213;
	public static final int wallpaper_living_preview_dot = 0x7F020214;
	public static final int wallpaper_setting_scrollable = 0x7F020215;
	/**
	 * white is 0x27D (637). It lies between grey at 0x27C and lightgray at 0x27E, although it is
	 * listed among the w names.
	 */
	public static final int white = 0x7F02027D;
	/**
	 * widge_contact_face_circle at 0x216 (534) resumes the run after wallpaper_setting_scrollable
	 * at 0x215. The name is kept with its shorter widge_ prefix and sorts ahead of all widget_
	 * names.
	 */
	public static final int widge_contact_face_circle = 0x7F020216;
	/**
	 * The widget_ names take 0x217 through 0x276, the rest of the sorted run, which is 96 IDs from
	 * 535 to 630.
	 */
	public static final int widget_airship_body = 0x7F020217;
	public static final int widget_airship_flag = 0x7F020218;
	public static final int widget_airship_propeller = 0x7F020219;
	public static final int widget_app_new_fire = 0x7F02021A;
	public static final int widget_border = 0x7F02021B;
	public static final int widget_contact_button_mail = 0x7F02021C;
	public static final int widget_contact_button_message = 0x7F02021D;
	public static final int widget_contact_list_button = 0x7F02021E;
	public static final int widget_floating_default = 0x7F02021F;
	/**
	 * The widget_folder_ entries take 0x220 to 0x22B, with their five sort entries at 0x227 to
	 * 0x22B in the same layout as the drawer_sort_ names at 0xD3 to 0xD7.
	 */
	public static final int widget_folder_add_button = 0x7F020220;
	public static final int widget_folder_back = 0x7F020221;
	public static final int widget_folder_icon = 0x7F020222;
	public static final int widget_folder_multi_choice = 0x7F020223;
	public static final int widget_folder_preferences = 0x7F020224;
	public static final int widget_folder_rename = 0x7F020225;
	public static final int widget_folder_scrolling_point = 0x7F020226;
	public static final int widget_folder_sort = 0x7F020227;
	public static final int widget_folder_sort_frequency = 0x7F020228;
	public static final int widget_folder_sort_name = 0x7F020229;
	public static final int widget_folder_sort_time_earliest = 0x7F02022A;
	public static final int widget_folder_sort_time_latest = 0x7F02022B;
	/**
	 * The widget_item_ entries take 0x22C through 0x234. The three numbered folder icons take
	 * 0x232 to 0x234.
	 */
	public static final int widget_item_contact_detail_button_dial = 0x7F02022C;
	public static final int widget_item_contact_detail_button_mail = 0x7F02022D;
	public static final int widget_item_contact_detail_button_message = 0x7F02022E;
	public static final int widget_item_contact_detail_face = 0x7F02022F;
	public static final int widget_item_contact_detail_face_circle = 0x7F020230;
	public static final int widget_item_download = 0x7F020231;
	public static final int widget_item_folder_icon1 = 0x7F020232;
	public static final int widget_item_folder_icon2 = 0x7F020233;
	public static final int widget_item_folder_icon3 = 0x7F020234;
	/**
	 * The widget_menu_ entries take 0x235 through 0x23C, eight IDs.
	 */
	public static final int widget_menu_app_desktop = 0x7F020235;
	public static final int widget_menu_app_folder = 0x7F020236;
	public static final int widget_menu_decoration_floating = 0x7F020237;
	public static final int widget_menu_setting = 0x7F020238;
	public static final int widget_menu_shortcut_system = 0x7F020239;
	public static final int widget_menu_shortcut_tsf = 0x7F02023A;
	public static final int widget_menu_widget_system = 0x7F02023B;
	public static final int widget_menu_widget_tsf = 0x7F02023C;
	/**
	 * The widget_preview_ names take 0x23D through 0x270, which is 573 to 624, the largest group
	 * with one prefix.
	 */
	public static final int widget_preview_adornment_texture_default = 0x7F02023D;
	public static final int widget_preview_adornment_texture_thumbtack_hd = 0x7F02023E;
	public static final int widget_preview_alarm_back_bg = 0x7F02023F;
	public static final int widget_preview_alarm_front_content = 0x7F020240;
	public static final int widget_preview_alarm_frontbg = 0x7F020241;
	public static final int widget_preview_alarm_small_circle = 0x7F020242;
	public static final int widget_preview_alarm_toggle = 0x7F020243;
	public static final int widget_preview_alarm_week = 0x7F020244;
	public static final int widget_preview_calendar_bg = 0x7F020245;
	public static final int widget_preview_calendar_content = 0x7F020246;
	public static final int widget_preview_calendar_detil_bar = 0x7F020247;
	public static final int widget_preview_calendar_line = 0x7F020248;
	public static final int widget_preview_calendar_main_bg = 0x7F020249;
	public static final int widget_preview_calendar_photo1 = 0x7F02024A;
	public static final int widget_preview_calendar_photo2 = 0x7F02024B;
	public static final int widget_preview_calendar_photo3 = 0x7F02024C;
	public static final int widget_preview_calendar_point = 0x7F02024D;
	public static final int widget_preview_calendar_refresh = 0x7F02024E;
	public static final int widget_preview_calendar_today_bg = 0x7F02024F;
	/**
	 * The cubeclock preview entries take 0x250 to 0x253, and the eight gallery items follow at
	 * 0x254 to 0x25B with item0 first.
	 */
	public static final int widget_preview_cubeclock_am_pm = 0x7F020250;
	public static final int widget_preview_cubeclock_number = 0x7F020251;
	public static final int widget_preview_cubeclock_shadow = 0x7F020252;
	public static final int widget_preview_cubeclock_week = 0x7F020253;
	public static final int widget_preview_gallery_item0 = 0x7F020254;
	public static final int widget_preview_gallery_item1 = 0x7F020255;
	public static final int widget_preview_gallery_item2 = 0x7F020256;
	public static final int widget_preview_gallery_item3 = 0x7F020257;
	public static final int widget_preview_gallery_item4 = 0x7F020258;
	public static final int widget_preview_gallery_item5 = 0x7F020259;
	public static final int widget_preview_gallery_item6 = 0x7F02025A;
	public static final int widget_preview_gallery_item7 = 0x7F02025B;
	/**
	 * The memo, message and music preview entries run from 0x25C to 0x26B. The music_p entries are
	 * numbered 1 to 5 at 0x266 to 0x26A.
	 */
	public static final int widget_preview_memo_bg = 0x7F02025C;
	public static final int widget_preview_memo_bg_logo = 0x7F02025D;
	public static final int widget_preview_message_back = 0x7F02025E;
	public static final int widget_preview_message_back_flag_back = 0x7F02025F;
	public static final int widget_preview_message_back_flag_front = 0x7F020260;
	public static final int widget_preview_message_back_inside = 0x7F020261;
	public static final int widget_preview_message_back_no_flap = 0x7F020262;
	public static final int widget_preview_message_content = 0x7F020263;
	public static final int widget_preview_message_front = 0x7F020264;
	public static final int widget_preview_music_control = 0x7F020265;
	public static final int widget_preview_music_p1 = 0x7F020266;
	public static final int widget_preview_music_p2 = 0x7F020267;
	public static final int widget_preview_music_p3 = 0x7F020268;
	public static final int widget_preview_music_p4 = 0x7F020269;
	public static final int widget_preview_music_p5 = 0x7F02026A;
	public static final int widget_preview_music_title = 0x7F02026B;
	/**
	 * The weather preview entries take 0x26C to 0x270, and the widget_resize_ entries take 0x271
	 * to 0x276.
	 */
	public static final int widget_preview_weather_building = 0x7F02026C;
	public static final int widget_preview_weather_ico1 = 0x7F02026D;
	public static final int widget_preview_weather_ico2 = 0x7F02026E;
	public static final int widget_preview_weather_ico3 = 0x7F02026F;
	public static final int widget_preview_weather_main = 0x7F020270;
	public static final int widget_resize_demo = 0x7F020271;
	public static final int widget_resize_match = 0x7F020272;
	public static final int widget_resize_match_button = 0x7F020273;
	public static final int widget_resize_match_tsf = 0x7F020274;
	public static final int widget_resize_unmatch = 0x7F020275;
	/**
	 * Entry 0x276, which is 630, ends the sorted run, so that run holds 631 IDs (0 to 630). The
	 * thirteen high IDs 0x277 to 0x283 bring the class to 644 constants, each with a different
	 * value.
	 */
	public static final int widget_resize_unmatch_button = 0x7F020276;
}
