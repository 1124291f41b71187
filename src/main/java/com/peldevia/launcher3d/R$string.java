/*
 * Binds a long list of names to fixed int values as static final fields of one final class, which
 * has no methods and runs nothing but its static initializer. A field given its value where it is
 * declared is a constant expression. Java compiles that number into every place that reads the
 * field, and the field can serve as a switch case label. Each other field is a blank final that
 * gets its value from the static initializer at the end of the class. Such a field is read from
 * this class at run time, its first read initializes the class, and it cannot label a switch case.
 * Names sharing a prefix often hold consecutive numbers, but neither the order of declaration nor
 * the digits in a name follow the values, and nothing here detects two names sharing one value.
 */
package com.peldevia.launcher3d;

/**
 * The class is final and declares no constructor, so it has only the implicit default one. Every
 * member is static, so an instance would carry nothing, and the fields are reached through the
 * class name.
 */
public final class R$string {
  /**
   * Constant expression. The number 2131230746 is built into each reading site when that site is
   * compiled, so code compiled against an older value keeps it until it is rebuilt.
   * full_wday_month_day_no_year holds the next value, 2131230747.
   */
  public final static int abbrev_wday_month_day_no_year = 2131230746;
  
  /**
   * The seventeen abc_ fields take every value from 2131230729 through 2131230745, one each. They
   * are declared by name, not by value: abc_action_mode_done is declared after
   * abc_action_bar_up_description yet holds 2131230729, two below that field's 2131230731.
   */
  public final static int abc_action_bar_home_description = 2131230730;
  
  public final static int abc_action_bar_home_description_format = 2131230734;
  
  public final static int abc_action_bar_home_subtitle_description_format = 2131230735;
  
  public final static int abc_action_bar_up_description = 2131230731;
  
  public final static int abc_action_menu_overflow_description = 2131230732;
  
  public final static int abc_action_mode_done = 2131230729;
  
  public final static int abc_activity_chooser_view_see_all = 2131230743;
  
  public final static int abc_activitychooserview_choose_application = 2131230742;
  
  public final static int abc_search_hint = 2131230737;
  
  public final static int abc_searchview_description_clear = 2131230739;
  
  public final static int abc_searchview_description_query = 2131230738;
  
  public final static int abc_searchview_description_search = 2131230736;
  
  public final static int abc_searchview_description_submit = 2131230740;
  
  public final static int abc_searchview_description_voice = 2131230741;
  
  public final static int abc_shareactionprovider_share_with = 2131230745;
  
  public final static int abc_shareactionprovider_share_with_application = 2131230744;
  
  public final static int abc_toolbar_collapse_description = 2131230733;
  
  /**
   * about, about_translations and about_licenses hold 2131231060, 2131231061 and 2131231062. In
   * declaration order, licenses comes before translations, so the value sequence and the
   * declaration sequence differ.
   */
  public final static int about = 2131231060;
  
  public final static int about_licenses = 2131231062;
  
  public final static int about_translations = 2131231061;
  
  /**
   * Constant expression at 2131231240. The next two names, holding 2131231241 and 2131231242, are
   * blank finals, so one run of adjacent values can mix both forms, and only this member of the
   * run can label a switch case.
   */
  public final static int accessibility_service_description = 2131231240;
  
  /**
   * Blank final: the static initializer assigns it 2131231241. Because it is not a constant
   * expression, reading it forces initialization of the class, and a switch cannot use it as a
   * case label.
   */
  public static final int accessibility_service_enable;
  
  /**
   * Receives 2131231242 in the static initializer. Dropping that assignment stops the class from
   * compiling, since every blank static final must be definitely assigned exactly once before
   * class initialization ends.
   */
  public static final int accessibility_service_enable_long;
  
  /**
   * Receives 2131230858 in the static initializer. That places it between pick_wallpaper at
   * 2131230857 and configure_wallpaper at 2131230859, both of which are constant expressions.
   */
  public static final int activity_not_found;
  
  public final static int activity_picker = 2131231169;
  
  public final static int add_shortcut = 2131231206;
  
  public static final int advanced_setting;
  
  public static final int advanced_setting_screen_unlocked;
  
  /**
   * Eight alarm_ names, from alarm_app_name at 2131230748 to alarm_notify_snooze_text at
   * 2131230755, use consecutive values. day, days, hour, hours, minute and minutes follow directly
   * at 2131230756 through 2131230761.
   */
  public final static int alarm_alert_alert_silenced = 2131230750;
  
  public final static int alarm_alert_dismiss_text = 2131230749;
  
  public final static int alarm_alert_snooze_set = 2131230752;
  
  public final static int alarm_alert_snooze_text = 2131230751;
  
  public final static int alarm_app_name = 2131230748;
  
  /**
   * This summary holds 2131230780, one above its title at 2131230779, although the summary is
   * declared first. The values alone do not tell which entry a maintainer will find first in the
   * listing.
   */
  public final static int alarm_in_silent_mode_summary = 2131230780;
  
  public final static int alarm_in_silent_mode_title = 2131230779;
  
  public final static int alarm_notify_snooze_label = 2131230754;
  
  public final static int alarm_notify_snooze_text = 2131230755;
  
  public final static int alarm_notify_text = 2131230753;
  
  public final static int alarm_vibrate = 2131230778;
  
  public final static int alarmsetting = 2131230776;
  
  public final static int alert = 2131230777;
  
  public final static int app_drawer = 2131231170;
  
  /**
   * Receives 2131231189 in the static initializer. app_drawer, just above, is a constant
   * expression at 2131231170, so names that share a prefix need not sit near each other in value.
   */
  public static final int app_drawer_customize_title;
  
  /**
   * Receives 2131230787 in the static initializer. launcher_name at 2131230844 and
   * launcher_name_prime at 2131231216 are separate entries with values of their own.
   */
  public static final int app_name;
  
  public final static int apps_management_dialog_button_cancel = 2131230833;
  
  /**
   * auto_clear_memory, auto_clear_memory_summary, memory_pemanent and memory_pemanent_summary hold
   * 2131231180 to 2131231183 in that order, and restart_now follows at 2131231184. Of these five,
   * memory_pemanent and restart_now are blank finals.
   */
  public final static int auto_clear_memory = 2131231180;
  
  public final static int auto_clear_memory_summary = 2131231181;
  
  public final static int autosetmylocation = 2131230767;
  
  public final static int autoupdatetime = 2131230765;
  
  public final static int category = 2131230722;
  
  public final static int chooser_wallpaper = 2131230855;
  
  public final static int close = 2131230770;
  
  public final static int configure_wallpaper = 2131230859;
  
  /**
   * All six crash_ names are blank finals. crash_yes, crash_no and crash_dialog_ok_toast receive
   * 2131231171, 2131231172 and 2131231173. crash_dialog_title, crash_dialog_text and
   * crash_dialog_comment_prompt receive 2131231207, 2131231222 and 2131231223.
   */
  public static final int crash_dialog_comment_prompt;
  
  public static final int crash_dialog_ok_toast;
  
  public static final int crash_dialog_text;
  
  public static final int crash_dialog_title;
  
  public static final int crash_no;
  
  public static final int crash_yes;
  
  public final static int cubeclock_app_name = 2131230724;
  
  public final static int day = 2131230756;
  
  public final static int days = 2131230757;
  
  /**
   * The eight dbfile_ names, together with message_dialog_export_config,
   * message_dialog_import_config and import_export_sdcard_unmounted, fill 2131231026 through
   * 2131231036 with one value each. The export names take 2131231027 to 2131231029, and the other
   * five dbfile_ names take 2131231031 to 2131231035.
   */
  public static final int dbfile_export_dialog;
  
  public static final int dbfile_export_error;
  
  public static final int dbfile_export_success;
  
  public static final int dbfile_import_dialog;
  
  public static final int dbfile_import_error;
  
  public static final int dbfile_import_success;
  
  public static final int dbfile_not_found;
  
  public static final int dbfile_not_readable;
  
  /**
   * default_icon_sms at 2131230935 is one below default_icon_phone at 2131230936, the reverse of
   * their declaration order.
   */
  public final static int default_icon_phone = 2131230936;
  
  public final static int default_icon_sms = 2131230935;
  
  public final static int developer_link = 2131230785;
  
  public final static int developer_name = 2131230786;
  
  public final static int feature_activities_shortcut = 2131230812;
  
  public final static int feature_activities_shortcut_summary = 2131230813;
  
  public final static int feature_app_drawer_transition = 2131230824;
  
  public final static int feature_app_drawer_transition_summary = 2131230825;
  
  public final static int feature_calendar = 2131230807;
  
  public final static int feature_cube_clock = 2131230808;
  
  public final static int feature_desktop_transition = 2131230809;
  
  public final static int feature_desktop_transition_summary = 2131230810;
  
  public final static int feature_fix = 2131230815;
  
  public final static int feature_fix_summary = 2131230826;
  
  public final static int feature_scene_effect = 2131230818;
  
  public final static int feature_scene_effect_summary = 2131230819;
  
  public final static int feature_start = 2131230811;
  
  public final static int feature_theme_mix = 2131230816;
  
  public final static int feature_theme_mix_summary = 2131230817;
  
  public final static int feature_themes = 2131230822;
  
  public final static int feature_themes_summary = 2131230823;
  
  public final static int feature_transition_frame = 2131230820;
  
  public final static int feature_transition_frame_summary = 2131230821;
  
  /**
   * This title holds 2131230827 while its summary holds the lower 2131230814. A name and its
   * _summary partner are therefore not guaranteed to be adjacent or ordered by value.
   */
  public final static int feature_transparent_navigation_bar = 2131230827;
  
  public final static int feature_transparent_navigation_bar_summary = 2131230814;
  
  /**
   * The digits in these names do not order the values. feature_version33_1 is assigned 2131231234
   * but feature_version37_1 gets 2131231210, and feature_version36_1 at 2131231215 falls between
   * feature_version37_1 and feature_version37_2 at 2131231225.
   */
  public static final int feature_version33_1;
  
  public static final int feature_version33_2;
  
  public static final int feature_version33_3;
  
  public static final int feature_version34_1;
  
  public static final int feature_version35_1;
  
  public static final int feature_version36_1;
  
  public static final int feature_version37_1;
  
  public static final int feature_version37_2;
  
  public static final int feature_version37_3;
  
  public static final int feature_version37_4;
  
  public static final int feature_version_352_1;
  
  public static final int feature_version_371_feature;
  
  /**
   * This is one of only two constant expressions among the feature_version names. It holds
   * 2131231231, one above feature_version_371_feature, which gets 2131231230 in the static
   * initializer.
   */
  public final static int feature_version_371_feature2 = 2131231231;
  
  public static final int feature_version_371_fix_1;
  
  public static final int feature_version_37_fix_1;
  
  public static final int feature_version_37_fix_2;
  
  public static final int feature_version_37_fix_3;
  
  public static final int feature_version_37_fix_4;
  
  /**
   * Holds 2131231211, directly above feature_version37_1 at 2131231210. Moving this assignment
   * into the static initializer would stop the field from being usable as a switch case label.
   */
  public final static int feature_version_37_improved_1 = 2131231211;
  
  public static final int feature_version_features;
  
  public static final int feature_version_improvement_fix;
  
  public static final int feature_version_themes;
  
  /**
   * font_scan_summary_head, font_scan, font_scan_package, font_scan_summary_tail and font_type use
   * 2131230828 to 2131230832 in that order. font_scan_summary sits at 2131230834, after
   * apps_management_dialog_button_cancel at 2131230833.
   */
  public final static int font_scan = 2131230829;
  
  public final static int font_scan_package = 2131230830;
  
  public final static int font_scan_summary = 2131230834;
  
  public final static int font_scan_summary_head = 2131230828;
  
  public final static int font_scan_summary_tail = 2131230831;
  
  public final static int font_type = 2131230832;
  
  public final static int full_wday_month_day_no_year = 2131230747;
  
  public final static int gadget_needs_restore = 2131230885;
  
  /**
   * The group_ names cover 2131230865 to 2131230874. The constant expressions group_folder and
   * group_live_folders hold the two lowest values. The eight blank finals take the rest, from
   * group_widgets at 2131230867 to group_system_widgets at 2131230874.
   */
  public static final int group_applications;
  
  public final static int group_folder = 2131230865;
  
  public final static int group_live_folders = 2131230866;
  
  public static final int group_shortcuts;
  
  public static final int group_system_shortcuts;
  
  public static final int group_system_widgets;
  
  public static final int group_toggle;
  
  public static final int group_tsf_shortcut;
  
  public static final int group_tsf_widget;
  
  public static final int group_widgets;
  
  public final static int home_key_patch = 2131231186;
  
  public final static int home_key_patch_summary = 2131231187;
  
  public final static int hour = 2131230758;
  
  public final static int hours = 2131230759;
  
  public final static int httpError = 2131230806;
  
  public final static int icon = 2131230723;
  
  /**
   * The four icon_picker_main_item_ names receive 2131231056 to 2131231059. Here the numeric
   * suffix does follow the value, with item_0 lowest and item_3 highest.
   */
  public static final int icon_picker_main_item_0;
  
  public static final int icon_picker_main_item_1;
  
  public static final int icon_picker_main_item_2;
  
  public static final int icon_picker_main_item_3;
  
  public final static int icon_picker_pack_selector_title = 2131230887;
  
  public final static int icon_picker_selector_title = 2131230886;
  
  public static final int import_export_sdcard_unmounted;
  
  public final static int lastupdatetime = 2131230766;
  
  public static final int launcher_name;
  
  public static final int launcher_name_prime;
  
  public static final int launcher_running;
  
  public final static int license_exit = 2131230929;
  
  public final static int license_fail = 2131230927;
  
  public final static int license_purchase = 2131230928;
  
  /**
   * Blank final assigned 2131230888, one below the constant line_picker_release_to_select at
   * 2131230889.
   */
  public static final int line_picker_back_to_select;
  
  public final static int line_picker_release_to_select = 2131230889;
  
  public static final int memory_pemanent;
  
  public final static int memory_pemanent_summary = 2131231183;
  
  public final static int memory_permanent_notification_close = 2131231204;
  
  /**
   * The menu_ names from menu_multiple_choice at 2131230876 to menu_settings at 2131230884 form
   * one run, which includes the constants menu_wallpaper and menu_notifications.
   * menu_effect_desktop, menu_effect_swing, menu_effect_clicking and the constant
   * menu_effect_screen form a separate run at 2131231063 to 2131231066.
   */
  public static final int menu_add;
  
  public static final int menu_desktop_editor;
  
  public static final int menu_effect_clicking;
  
  public static final int menu_effect_desktop;
  
  public final static int menu_effect_screen = 2131231066;
  
  public static final int menu_effect_swing;
  
  public static final int menu_gestures;
  
  public final static int menu_item_add_item = 2131230864;
  
  public static final int menu_manage_apps;
  
  public static final int menu_multiple_choice;
  
  public final static int menu_notifications = 2131230882;
  
  public static final int menu_setting_effect;
  
  public final static int menu_setting_tips = 2131230933;
  
  public final static int menu_setting_user_manual = 2131230932;
  
  public static final int menu_settings;
  
  public static final int menu_theme;
  
  public final static int menu_wallpaper = 2131230880;
  
  public final static int message_dialog_export_config = 2131231026;
  
  public final static int message_dialog_import_config = 2131231030;
  
  public final static int minute = 2131230760;
  
  public final static int minutes = 2131230761;
  
  /**
   * The mn_ names are spread over several runs: mn_next_version_release to
   * mn_indicator_mode_summary at 2131230937 to 2131230965, mn_wallpaper to
   * mn_folder_auto_close_summary at 2131230966 to 2131230990, and mn_gesture to
   * mn_transparent_notification_bar_summary at 2131230991 to 2131231023.
   * mn_transparent_navigation_bar, mn_drawer_top_menu, mn_action_expand_side_menu,
   * mn_drawer_bottom_menu and mn_contacts_maximum fall outside all three.
   */
  public static final int mn_about;
  
  public static final int mn_action_app_drawer;
  
  public static final int mn_action_expand_notification_bar;
  
  public static final int mn_action_expand_side_menu;
  
  public static final int mn_action_home_screen;
  
  public static final int mn_action_lasso_mode;
  
  public static final int mn_action_switch_appdrawer_homescreen;
  
  public static final int mn_action_text_search;
  
  public static final int mn_action_toggle_dock;
  
  public static final int mn_action_toggle_notification_bar;
  
  public static final int mn_action_toggle_sliding_dock;
  
  /**
   * The only constant expression among the mn_action_ names, at 2131231008 inside the run
   * 2131231001 to 2131231011. mn_action_expand_side_menu lies outside that run at 2131231198.
   */
  public final static int mn_action_tsf_settings = 2131231008;
  
  public static final int mn_action_voice_search;
  
  public final static int mn_back_key_action = 2131230977;
  
  public static final int mn_background_transparency;
  
  public static final int mn_backup;
  
  public static final int mn_backup_name_of_backup;
  
  public final static int mn_backup_restore_summary = 2131230980;
  
  public final static int mn_button_transparency = 2131231019;
  
  public static final int mn_contacts_maximum;
  
  public static final int mn_dock;
  
  public final static int mn_dock_desktop_selector = 2131230983;
  
  public final static int mn_dock_desktop_selector_summary = 2131230984;
  
  public static final int mn_drawer;
  
  public static final int mn_drawer_bottom_menu;
  
  public static final int mn_drawer_top_menu;
  
  public static final int mn_feedback;
  
  public static final int mn_folder_animation;
  
  public static final int mn_folder_animation_normal;
  
  public static final int mn_folder_animation_quick;
  
  public static final int mn_folder_auto_close;
  
  public static final int mn_folder_auto_close_summary;
  
  public final static int mn_folder_summary = 2131230985;
  
  /**
   * mn_gesture holds 2131230991. Its nine variants follow: double_tap, swipe_up, swipe_down,
   * pinch_in and pinch_out take 2131230992 to 2131230996, then the four _two names take 2131230997
   * (swipe_up_two) to 2131231000 (swipe_right_two).
   */
  public final static int mn_gesture = 2131230991;
  
  public final static int mn_gesture_double_tap = 2131230992;
  
  public final static int mn_gesture_pinch_in = 2131230995;
  
  public final static int mn_gesture_pinch_out = 2131230996;
  
  public final static int mn_gesture_swipe_down = 2131230994;
  
  public final static int mn_gesture_swipe_down_two = 2131230998;
  
  public final static int mn_gesture_swipe_left_two = 2131230999;
  
  public final static int mn_gesture_swipe_right_two = 2131231000;
  
  public final static int mn_gesture_swipe_up = 2131230993;
  
  public final static int mn_gesture_swipe_up_two = 2131230997;
  
  /**
   * Receives 2131231016. The grid values run mn_grid_size_auto at 2131231012, its summary,
   * mn_grid_rows at 2131231014, its summary, then mn_grid_columns and its summary at 2131231017.
   * For rows and columns this is the reverse of declaration order.
   */
  public static final int mn_grid_columns;
  
  public static final int mn_grid_columns_summary;
  
  public static final int mn_grid_rows;
  
  public static final int mn_grid_rows_summary;
  
  public static final int mn_grid_size_auto;
  
  public static final int mn_grid_size_auto_summary;
  
  public final static int mn_home_key_action = 2131230976;
  
  public final static int mn_hotkey = 2131230975;
  
  public static final int mn_indicator_mode;
  
  public static final int mn_indicator_mode_summary;
  
  public static final int mn_infinite_scroll;
  
  public static final int mn_infinite_scroll_summary;
  
  public static final int mn_introduction_video;
  
  public static final int mn_lock_no_relock_summary;
  
  /**
   * mn_lock_unlock at 2131230959 and this name at 2131230960 are constant expressions. The two
   * summaries beside them, mn_lock_relock_summary at 2131230961 and mn_lock_no_relock_summary at
   * 2131230962, are blank finals.
   */
  public final static int mn_lock_relock = 2131230960;
  
  public static final int mn_lock_relock_summary;
  
  public final static int mn_lock_unlock = 2131230959;
  
  public static final int mn_next_version_release;
  
  public static final int mn_orientation_landscape;
  
  public static final int mn_orientation_portrait;
  
  public static final int mn_orientation_system;
  
  public static final int mn_rate;
  
  public static final int mn_rate_summary;
  
  public final static int mn_restartshell = 2131230938;
  
  public static final int mn_screen;
  
  public static final int mn_screen_orientation;
  
  public static final int mn_show_notification_bar;
  
  public static final int mn_title_db_export;
  
  public static final int mn_title_db_import;
  
  public static final int mn_transparent_navigation_bar;
  
  public static final int mn_transparent_notification_bar;
  
  public static final int mn_transparent_notification_bar_summary;
  
  public static final int mn_unread_count;
  
  public static final int mn_unread_download_notic;
  
  public static final int mn_version;
  
  public static final int mn_version_detail;
  
  public static final int mn_version_detail_summary;
  
  public static final int mn_version_summary;
  
  public static final int mn_vibration_feedback;
  
  public static final int mn_vibration_feedback_summary;
  
  public static final int mn_wallpaper;
  
  public final static int mn_wallpaper_blur = 2131230973;
  
  public final static int mn_wallpaper_center_mode = 2131230970;
  
  /**
   * mn_wallpaper receives 2131230966, and the constant wallpaper names follow without gaps. The
   * order is the summary at 2131230967, mode at 2131230968, the scroll and center modes, their two
   * summaries, blur at 2131230973 and transition speed at 2131230974.
   */
  public final static int mn_wallpaper_mode = 2131230968;
  
  public final static int mn_wallpaper_mode_center_summary = 2131230972;
  
  public final static int mn_wallpaper_mode_scroll_summary = 2131230971;
  
  public final static int mn_wallpaper_scroll_mode = 2131230969;
  
  public final static int mn_wallpaper_summary = 2131230967;
  
  public final static int mn_wallpaper_transition_speed = 2131230974;
  
  /**
   * video_app_name, need_tsflauncher, category, icon, cubeclock_app_name and the four
   * widget_dots_clock_ constants fill 2131230720 to 2131230728. All nine are constant expressions.
   */
  public final static int need_tsflauncher = 2131230721;
  
  /**
   * Receives 2131230853, between public_notic_loading at 2131230852 and tsf_loading_content at
   * 2131230854.
   */
  public static final int none;
  
  public final static int notic_apply_theme_notic = 2131230913;
  
  /**
   * Most notic_ names, in both forms, fill 2131230895 to 2131230922, with notic_widget_exists
   * lowest and notic_screen_scale_tips highest. notic_save_settings sits apart at 2131231174, and
   * notic_unknow_error with its summary, notic_hide_app, notic_batch_operation,
   * notic_mark_introduction and notic_no_recent_apps occupy 2131231190 to 2131231195.
   */
  public static final int notic_arrangement_error;
  
  public static final int notic_batch_operation;
  
  public static final int notic_delete_folder;
  
  public static final int notic_download_switch_widget;
  
  public final static int notic_drag_to_desktop = 2131230915;
  
  public final static int notic_folder_full = 2131230902;
  
  public static final int notic_function_unavailable;
  
  public static final int notic_hide_app;
  
  public static final int notic_line_picker_notic;
  
  public static final int notic_line_picker_overflow;
  
  public static final int notic_load_widget_error_unknow;
  
  public static final int notic_load_widget_error_update_shell;
  
  public static final int notic_load_widget_error_update_widget;
  
  public static final int notic_lock_desktop_notic;
  
  public static final int notic_mark_introduction;
  
  public static final int notic_no_recent_apps;
  
  /**
   * The constant disable entry holds 2131230909, one above notic_page_lasso_mode_enable, which is
   * a blank final receiving 2131230908.
   */
  public final static int notic_page_lasso_mode_disable = 2131230909;
  
  public static final int notic_page_lasso_mode_enable;
  
  public static final int notic_reset_desktop_message;
  
  public static final int notic_restore_desktop_message;
  
  public static final int notic_restore_startup_notic;
  
  public static final int notic_save_settings;
  
  public static final int notic_screen_scale_tips;
  
  public final static int notic_set_homepage_success = 2131230914;
  
  public static final int notic_theme_compatible;
  
  public final static int notic_theme_error = 2131230910;
  
  public final static int notic_theme_feature_error = 2131230918;
  
  public static final int notic_uninstall_error;
  
  public final static int notic_unknow_error = 2131231190;
  
  public static final int notic_unknow_error_summary;
  
  public final static int notic_wallpaper_notsupport = 2131230903;
  
  public static final int notic_widget_animation_enable;
  
  public static final int notic_widget_exists;
  
  public static final int notic_widget_forbid_add;
  
  /**
   * Receives 2131230875, between group_system_widgets at 2131230874 and menu_multiple_choice at
   * 2131230876.
   */
  public static final int out_of_space;
  
  public final static int pick_wallpaper = 2131230857;
  
  /**
   * The six plugin_crop_ constants span 2131230788 to 2131230793, but not in declaration order.
   * cancel is lowest, and crop_circle, declared right after cancel, is highest.
   */
  public final static int plugin_crop_cancel = 2131230788;
  
  public final static int plugin_crop_crop_circle = 2131230793;
  
  public final static int plugin_crop_crop_free = 2131230789;
  
  public final static int plugin_crop_crop_square = 2131230790;
  
  public final static int plugin_crop_custom = 2131230791;
  
  public final static int plugin_crop_ok = 2131230792;
  
  /**
   * The twelve packageapp_category_ constants take 2131230794 to 2131230805, starting at sys and
   * ending at travel. They are declared after the plugin_crop_ names, whose values are lower.
   */
  public final static int packageapp_category_edu = 2131230798;
  
  public final static int packageapp_category_game = 2131230802;
  
  public final static int packageapp_category_life = 2131230801;
  
  public final static int packageapp_category_media = 2131230797;
  
  public final static int packageapp_category_other = 2131230803;
  
  public final static int packageapp_category_reading = 2131230796;
  
  public final static int packageapp_category_shopping = 2131230804;
  
  public final static int packageapp_category_social = 2131230800;
  
  public final static int packageapp_category_sys = 2131230794;
  
  public final static int packageapp_category_theme = 2131230799;
  
  public final static int packageapp_category_tool = 2131230795;
  
  public final static int packageapp_category_travel = 2131230805;
  
  /**
   * pop_menu_arrangement, pop_menu_gather, pop_menu_delete_notic and pop_menu_create_folder
   * receive 2131230923 to 2131230926 in that order. pop_menu_mulit_choice stands apart at
   * 2131231196.
   */
  public static final int pop_menu_arrangement;
  
  public static final int pop_menu_create_folder;
  
  public static final int pop_menu_delete_notic;
  
  public static final int pop_menu_gather;
  
  public static final int pop_menu_mulit_choice;
  
  public final static int pref_summary_shell_reset = 2131231025;
  
  /**
   * Receives 2131231024, one below the constant pref_summary_shell_reset at 2131231025, which is
   * declared above it.
   */
  public static final int pref_title_shell_reset;
  
  /**
   * The public_action_ names hold ok 2131230845, confirm, cancel, return, update and restore
   * 2131230850. Only public_action_return is a constant expression, so it alone among them can
   * label a switch case.
   */
  public static final int public_action_cancel;
  
  public static final int public_action_confirm;
  
  public static final int public_action_ok;
  
  public static final int public_action_restore;
  
  public final static int public_action_return = 2131230848;
  
  public static final int public_action_update;
  
  public final static int public_notic_loading = 2131230852;
  
  public static final int public_title_error;
  
  /**
   * Blank final at 2131230861, between the constant rename_folder_label at 2131230860 and
   * rename_title at 2131230862.
   */
  public static final int rename_folder_title;
  
  public final static int rename_folder_label = 2131230860;
  
  public static final int rename_title;
  
  public final static int repeathours = 2131230773;
  
  /**
   * restart_now receives 2131231184 and restart_latter 2131231185, the reverse of their
   * declaration order. restart_warning lies apart at 2131231201.
   */
  public static final int restart_latter;
  
  public static final int restart_now;
  
  public static final int restart_warning;
  
  public final static int setmylocation = 2131230763;
  
  public final static int settingtitle = 2131230764;
  
  public static final int shell_download_new_version_or_not;
  
  public final static int silent_alarm_summary = 2131230762;
  
  public final static int snooze_duration_title = 2131230781;
  
  public final static int tapcityname = 2131230774;
  
  /**
   * Receives 2131231176, next to the three text_rate_ names at 2131231177 to 2131231179. It sits
   * outside the main text_ run, which goes from text_random at 2131231072 to text_menu at
   * 2131231167.
   */
  public static final int text_all_apps;
  
  public static final int text_animation;
  
  public static final int text_app_drawer_setting;
  
  public final static int text_batch = 2131231093;
  
  public static final int text_border;
  
  public static final int text_bottom;
  
  public static final int text_button_transparency;
  
  public static final int text_check_for_update;
  
  public static final int text_classify;
  
  public final static int text_clean = 2131231144;
  
  public static final int text_clock;
  
  public final static int text_configuration = 2131231157;
  
  public static final int text_customize;
  
  public static final int text_default_scale;
  
  public static final int text_delete;
  
  public static final int text_demo;
  
  public static final int text_desktop_effect;
  
  public static final int text_detail;
  
  public static final int text_direction;
  
  public static final int text_display_count;
  
  public static final int text_download;
  
  public static final int text_edit;
  
  public static final int text_effect;
  
  public static final int text_enable;
  
  public static final int text_excellent;
  
  public static final int text_favorites;
  
  public static final int text_featured;
  
  public static final int text_floating;
  
  public static final int text_floating_button;
  
  public static final int text_floating_button_transparency_summary;
  
  public final static int text_follow_us = 2131231154;
  
  public static final int text_font;
  
  public static final int text_hide;
  
  public static final int text_horizontal;
  
  public static final int text_icon;
  
  public static final int text_icon_designer;
  
  public static final int text_icon_size;
  
  public static final int text_icon_theme;
  
  public static final int text_installed;
  
  public static final int text_launcher;
  
  public static final int text_live_wallpapers;
  
  public static final int text_lock_desktop;
  
  public static final int text_lock_desktop_summary;
  
  public final static int text_manager = 2131231079;
  
  public static final int text_mark;
  
  public static final int text_menu;
  
  public static final int text_more;
  
  public static final int text_multi_choice;
  
  public static final int text_multi_select_title;
  
  public static final int text_position;
  
  public static final int text_preferences;
  
  public static final int text_preview;
  
  public static final int text_quick_contact;
  
  public static final int text_random;
  
  public static final int text_rate_dislike;
  
  public static final int text_rate_first_rate;
  
  public static final int text_rate_message;
  
  public static final int text_recent_apps_display_count_summary;
  
  public static final int text_recents;
  
  public static final int text_rename;
  
  public static final int text_reset;
  
  public static final int text_restart;
  
  public static final int text_rotate;
  
  public static final int text_screen_scale;
  
  public final static int text_select_all = 2131231090;
  
  public static final int text_show_recents;
  
  public static final int text_side_menu;
  
  public static final int text_slinding_dock;
  
  public static final int text_smart_button;
  
  public static final int text_snaplines;
  
  /**
   * text_sort receives 2131231095, but its four options sit later: alphabetical at 2131231117,
   * latest installed at 2131231118, earliest installed at 2131231119 and most used at 2131231120.
   * Latest precedes earliest in value though it is declared after it.
   */
  public static final int text_sort;
  
  public static final int text_sort_alphabetical;
  
  public static final int text_sort_earliest_installed;
  
  public static final int text_sort_latest_installed;
  
  public static final int text_sort_most_used;
  
  public static final int text_standard_dock;
  
  public static final int text_style;
  
  public static final int text_system;
  
  public static final int text_theme_element;
  
  /**
   * The sixteen text_toggle_ names fill 2131231121 to 2131231136 with no gap, with wifi lowest and
   * screen_lock highest. Ten are constant expressions and six, including wifi and bluetooth, are
   * blank finals, so a switch over all sixteen cannot use every one of them as a case label.
   */
  public final static int text_toggle_airplane_mode = 2131231124;
  
  public static final int text_toggle_bluetooth;
  
  public static final int text_toggle_brightness;
  
  public final static int text_toggle_flash_light = 2131231125;
  
  public final static int text_toggle_gps = 2131231129;
  
  public final static int text_toggle_home = 2131231123;
  
  public static final int text_toggle_mobile_data;
  
  public final static int text_toggle_nfc = 2131231132;
  
  public static final int text_toggle_recent_apps;
  
  public final static int text_toggle_restart = 2131231134;
  
  public final static int text_toggle_screen_lock = 2131231136;
  
  public final static int text_toggle_screen_rotation = 2131231130;
  
  public final static int text_toggle_shutdown = 2131231135;
  
  public final static int text_toggle_sync = 2131231131;
  
  public static final int text_toggle_volume;
  
  public static final int text_toggle_wifi;
  
  /**
   * Receives 2131231220, one below text_bottom at 2131231221 and one above widget_dots_clock at
   * 2131231219.
   */
  public static final int text_top;
  
  public static final int text_translations;
  
  public static final int text_transparency;
  
  public static final int text_uninstall;
  
  public final static int text_update_notification = 2131231200;
  
  public static final int text_vertical;
  
  public static final int text_wallpapers;
  
  /**
   * Receives 2131231238, and text_excellent takes 2131231239. The pair sits between
   * feature_version_352_1 at 2131231237 and accessibility_service_description at 2131231240.
   */
  public static final int text_why;
  
  public static final int text_widget_count;
  
  public static final int text_width_margin;
  
  public static final int text_width_margin_summary;
  
  /**
   * theme_local, theme_online, theme_custom_current_theme, this name and theme_mix_title take
   * 2131230890 to 2131230894. Only theme_apply_theme among them waits for the static initializer.
   */
  public static final int theme_apply_theme;
  
  public final static int theme_custom_current_theme = 2131230892;
  
  public final static int theme_element_app_selector = 2131231069;
  
  /**
   * The theme_element_ names run icon_menu at 2131231068, the constant app_selector at 2131231069,
   * resize at 2131231070 and other at 2131231071.
   */
  public static final int theme_element_icon_menu;
  
  public static final int theme_element_other;
  
  public static final int theme_element_resize;
  
  public final static int theme_local = 2131230890;
  
  public final static int theme_mix_title = 2131230894;
  
  public final static int theme_online = 2131230891;
  
  public final static int theme_picker_delete_target_uninstall_label = 2131230841;
  
  public final static int theme_picker_discard_changes = 2131230836;
  
  public final static int theme_picker_edit_shortcut = 2131230837;
  
  public final static int theme_picker_info_target_label = 2131230838;
  
  public final static int theme_picker_plugin_name = 2131230835;
  
  /**
   * The only blank final among the theme_picker_ names. It receives 2131230840 inside the constant
   * run 2131230835 to 2131230843.
   */
  public static final int theme_picker_theme_picker_gallery_apps;
  
  public final static int theme_picker_theme_bottom_featured = 2131230842;
  
  public final static int theme_picker_theme_bottom_installed = 2131230843;
  
  public final static int theme_picker_system = 2131230839;
  
  /**
   * The tips_ names take 2131231037 to 2131231042 in the order empty_folder_lasso,
   * folder_lasso_view, lasso_option, music, switch_on and independent_layout. tips_switch_on at
   * 2131231041 is the only constant among them.
   */
  public static final int tips_empty_folder_lasso;
  
  public static final int tips_folder_lasso_view;
  
  public static final int tips_independent_layout;
  
  public static final int tips_lasso_option;
  
  public static final int tips_music;
  
  public final static int tips_switch_on = 2131231041;
  
  public final static int title_select_shortcut = 2131230863;
  
  /**
   * Receives 2131230854, far from tsf_shell_running at 2131231202 and tsf_shell_notification_touch
   * at 2131231205. Those two bracket launcher_running at 2131231203 and
   * memory_permanent_notification_close at 2131231204.
   */
  public static final int tsf_loading_content;
  
  public static final int tsf_shell_notification_touch;
  
  public final static int tsf_shell_running = 2131231202;
  
  public final static int ui_cancel = 2131230772;
  
  public final static int ui_ok = 2131230771;
  
  public final static int update_notic_update_available = 2131230783;
  
  public final static int update_notic_updateapk_beta = 2131230784;
  
  /**
   * usecelsius and usecelsius_description hold 2131230768 and 2131230769. They continue the run
   * from silent_alarm_summary at 2131230762 through autosetmylocation at 2131230767, and on to
   * close, ui_ok and ui_cancel at 2131230770 to 2131230772.
   */
  public final static int usecelsius = 2131230768;
  
  public final static int usecelsius_description = 2131230769;
  
  public final static int video_app_name = 2131230720;
  
  public final static int wallpaper_activity_error = 2131230931;
  
  public final static int wallpaper_instructions = 2131230856;
  
  public final static int weathersetting = 2131230775;
  
  /**
   * In both forms, the widget_ names from widget_folder at 2131231043 to widget_flotage at
   * 2131231055 make one run of thirteen values. widget_menu_decoration at 2131231067 and
   * widget_dots_clock at 2131231219 lie outside it, and widget_duration_title at 2131230782 and
   * the widget_dots_clock_ constants are much lower.
   */
  public static final int widget_airship;
  
  public final static int widget_calendar = 2131231051;
  
  public static final int widget_clock;
  
  public static final int widget_contact;
  
  public static final int widget_cubeclock;
  
  public static final int widget_dots_clock;
  
  public final static int widget_dots_clock_appname = 2131230725;
  
  public final static int widget_dots_clock_color = 2131230728;
  
  public final static int widget_dots_clock_setting = 2131230726;
  
  public final static int widget_dots_clock_shownumber = 2131230727;
  
  public final static int widget_duration_title = 2131230782;
  
  public static final int widget_flotage;
  
  public static final int widget_folder;
  
  public final static int widget_gallery = 2131231046;
  
  public final static int widget_memo = 2131231047;
  
  public static final int widget_menu_decoration;
  
  public final static int widget_message = 2131231048;
  
  public final static int widget_music = 2131231049;
  
  public final static int widget_photo = 2131231053;
  
  public final static int widget_weather = 2131231050;
  
  static {
    // Runs once, when the class is first initialized, which happens on the first read of any blank
    // final assigned here; reading a constant-expression field never starts it. Each line is the
    // single assignment Java allows for its field, so a second assignment, or a declared blank
    // final left without one, fails to compile.
    accessibility_service_enable = 2131231241;
    accessibility_service_enable_long = 2131231242;
    activity_not_found = 2131230858;
    advanced_setting = 2131231168;
    advanced_setting_screen_unlocked = 2131231188;
    app_drawer_customize_title = 2131231189;
    // Every right-hand side in this block is an int literal and no assignment reads another field.
    // The order of these lines therefore has no effect on the values the fields end up with.
    app_name = 2131230787;
    crash_dialog_comment_prompt = 2131231223;
    crash_dialog_ok_toast = 2131231173;
    crash_dialog_text = 2131231222;
    crash_dialog_title = 2131231207;
    crash_no = 2131231172;
    crash_yes = 2131231171;
    dbfile_export_dialog = 2131231027;
    dbfile_export_error = 2131231029;
    dbfile_export_success = 2131231028;
    dbfile_import_dialog = 2131231031;
    dbfile_import_error = 2131231035;
    dbfile_import_success = 2131231034;
    dbfile_not_found = 2131231032;
    dbfile_not_readable = 2131231033;
    feature_version33_1 = 2131231234;
    feature_version33_2 = 2131231235;
    feature_version33_3 = 2131231236;
    feature_version34_1 = 2131231233;
    feature_version35_1 = 2131231232;
    feature_version36_1 = 2131231215;
    feature_version37_1 = 2131231210;
    feature_version37_2 = 2131231225;
    feature_version37_3 = 2131231226;
    feature_version37_4 = 2131231227;
    feature_version_352_1 = 2131231237;
    feature_version_371_feature = 2131231230;
    feature_version_371_fix_1 = 2131231214;
    feature_version_37_fix_1 = 2131231228;
    feature_version_37_fix_2 = 2131231229;
    feature_version_37_fix_3 = 2131231212;
    feature_version_37_fix_4 = 2131231213;
    feature_version_features = 2131231209;
    feature_version_improvement_fix = 2131231224;
    feature_version_themes = 2131231208;
    group_applications = 2131230868;
    group_shortcuts = 2131230869;
    group_system_shortcuts = 2131230870;
    group_system_widgets = 2131230874;
    group_toggle = 2131230873;
    group_tsf_shortcut = 2131230871;
    group_tsf_widget = 2131230872;
    // group_widgets gets 2131230867, the lowest of the blank-final group_ values, though it is
    // assigned last among them.
    group_widgets = 2131230867;
    icon_picker_main_item_0 = 2131231056;
    icon_picker_main_item_1 = 2131231057;
    icon_picker_main_item_2 = 2131231058;
    icon_picker_main_item_3 = 2131231059;
    import_export_sdcard_unmounted = 2131231036;
    // launcher_name gets 2131230844, directly below public_action_ok at 2131230845.
    launcher_name = 2131230844;
    launcher_name_prime = 2131231216;
    launcher_running = 2131231203;
    line_picker_back_to_select = 2131230888;
    memory_pemanent = 2131231182;
    menu_add = 2131230878;
    menu_desktop_editor = 2131230877;
    menu_effect_clicking = 2131231065;
    menu_effect_desktop = 2131231063;
    menu_effect_swing = 2131231064;
    menu_gestures = 2131230883;
    menu_manage_apps = 2131230879;
    menu_multiple_choice = 2131230876;
    menu_setting_effect = 2131230934;
    menu_settings = 2131230884;
    menu_theme = 2131230881;
    mn_about = 2131230942;
    mn_action_app_drawer = 2131231001;
    mn_action_expand_notification_bar = 2131231005;
    mn_action_expand_side_menu = 2131231198;
    mn_action_home_screen = 2131231003;
    mn_action_lasso_mode = 2131231009;
    mn_action_switch_appdrawer_homescreen = 2131231002;
    mn_action_text_search = 2131231006;
    mn_action_toggle_dock = 2131231010;
    mn_action_toggle_notification_bar = 2131231004;
    mn_action_toggle_sliding_dock = 2131231011;
    mn_action_voice_search = 2131231007;
    mn_background_transparency = 2131231018;
    mn_backup = 2131230979;
    mn_backup_name_of_backup = 2131230941;
    mn_contacts_maximum = 2131231218;
    mn_dock = 2131230982;
    mn_drawer = 2131230981;
    mn_drawer_bottom_menu = 2131231217;
    mn_drawer_top_menu = 2131231197;
    mn_feedback = 2131230945;
    mn_folder_animation = 2131230986;
    mn_folder_animation_normal = 2131230988;
    mn_folder_animation_quick = 2131230987;
    mn_folder_auto_close = 2131230989;
    mn_folder_auto_close_summary = 2131230990;
    mn_grid_columns = 2131231016;
    mn_grid_columns_summary = 2131231017;
    mn_grid_rows = 2131231014;
    mn_grid_rows_summary = 2131231015;
    mn_grid_size_auto = 2131231012;
    mn_grid_size_auto_summary = 2131231013;
    mn_indicator_mode = 2131230964;
    mn_indicator_mode_summary = 2131230965;
    mn_infinite_scroll = 2131230957;
    mn_infinite_scroll_summary = 2131230958;
    mn_introduction_video = 2131230956;
    mn_lock_no_relock_summary = 2131230962;
    mn_lock_relock_summary = 2131230961;
    mn_next_version_release = 2131230937;
    mn_orientation_landscape = 2131230950;
    mn_orientation_portrait = 2131230949;
    mn_orientation_system = 2131230951;
    mn_rate = 2131230952;
    mn_rate_summary = 2131230953;
    mn_screen = 2131230978;
    mn_screen_orientation = 2131230948;
    mn_show_notification_bar = 2131230963;
    mn_title_db_export = 2131230940;
    mn_title_db_import = 2131230939;
    mn_transparent_navigation_bar = 2131231175;
    mn_transparent_notification_bar = 2131231022;
    mn_transparent_notification_bar_summary = 2131231023;
    mn_unread_count = 2131231020;
    mn_unread_download_notic = 2131231021;
    mn_version = 2131230943;
    mn_version_detail = 2131230954;
    mn_version_detail_summary = 2131230955;
    mn_version_summary = 2131230944;
    mn_vibration_feedback = 2131230946;
    mn_vibration_feedback_summary = 2131230947;
    mn_wallpaper = 2131230966;
    none = 2131230853;
    notic_arrangement_error = 2131230904;
    notic_batch_operation = 2131231193;
    notic_delete_folder = 2131230905;
    notic_download_switch_widget = 2131230921;
    notic_function_unavailable = 2131230901;
    notic_hide_app = 2131231192;
    notic_line_picker_notic = 2131230919;
    notic_line_picker_overflow = 2131230900;
    notic_load_widget_error_unknow = 2131230898;
    notic_load_widget_error_update_shell = 2131230896;
    notic_load_widget_error_update_widget = 2131230897;
    notic_lock_desktop_notic = 2131230912;
    notic_mark_introduction = 2131231194;
    notic_no_recent_apps = 2131231195;
    notic_page_lasso_mode_enable = 2131230908;
    notic_reset_desktop_message = 2131230917;
    notic_restore_desktop_message = 2131230916;
    notic_restore_startup_notic = 2131230906;
    notic_save_settings = 2131231174;
    notic_screen_scale_tips = 2131230922;
    notic_theme_compatible = 2131230920;
    notic_uninstall_error = 2131230911;
    notic_unknow_error_summary = 2131231191;
    notic_widget_animation_enable = 2131230907;
    notic_widget_exists = 2131230895;
    notic_widget_forbid_add = 2131230899;
    out_of_space = 2131230875;
    pop_menu_arrangement = 2131230923;
    pop_menu_create_folder = 2131230926;
    pop_menu_delete_notic = 2131230925;
    pop_menu_gather = 2131230924;
    pop_menu_mulit_choice = 2131231196;
    pref_title_shell_reset = 2131231024;
    public_action_cancel = 2131230847;
    public_action_confirm = 2131230846;
    public_action_ok = 2131230845;
    public_action_restore = 2131230850;
    public_action_update = 2131230849;
    public_title_error = 2131230851;
    rename_folder_title = 2131230861;
    rename_title = 2131230862;
    restart_latter = 2131231185;
    restart_now = 2131231184;
    restart_warning = 2131231201;
    shell_download_new_version_or_not = 2131230930;
    text_all_apps = 2131231176;
    text_animation = 2131231074;
    text_app_drawer_setting = 2131231098;
    text_border = 2131231073;
    text_bottom = 2131231221;
    text_button_transparency = 2131231110;
    text_check_for_update = 2131231139;
    text_classify = 2131231143;
    text_clock = 2131231164;
    text_customize = 2131231088;
    text_default_scale = 2131231111;
    text_delete = 2131231078;
    text_demo = 2131231099;
    text_desktop_effect = 2131231149;
    text_detail = 2131231080;
    text_direction = 2131231140;
    text_display_count = 2131231160;
    text_download = 2131231100;
    text_edit = 2131231081;
    text_effect = 2131231094;
    text_enable = 2131231105;
    text_excellent = 2131231239;
    text_favorites = 2131231155;
    text_featured = 2131231137;
    text_floating = 2131231075;
    text_floating_button = 2131231114;
    text_floating_button_transparency_summary = 2131231116;
    text_font = 2131231151;
    text_hide = 2131231096;
    text_horizontal = 2131231104;
    text_icon = 2131231148;
    text_icon_designer = 2131231089;
    text_icon_size = 2131231077;
    text_icon_theme = 2131231076;
    text_installed = 2131231138;
    text_launcher = 2131231163;
    text_live_wallpapers = 2131231162;
    text_lock_desktop = 2131231165;
    text_lock_desktop_summary = 2131231166;
    text_mark = 2131231102;
    text_menu = 2131231167;
    text_more = 2131231097;
    text_multi_choice = 2131231082;
    text_multi_select_title = 2131231199;
    text_position = 2131231141;
    text_preferences = 2131231142;
    text_preview = 2131231146;
    text_quick_contact = 2131231159;
    text_random = 2131231072;
    text_rate_dislike = 2131231177;
    text_rate_first_rate = 2131231178;
    text_rate_message = 2131231179;
    text_recent_apps_display_count_summary = 2131231161;
    text_recents = 2131231156;
    text_rename = 2131231086;
    text_reset = 2131231091;
    text_restart = 2131231092;
    text_rotate = 2131231084;
    text_screen_scale = 2131231112;
    text_show_recents = 2131231158;
    text_side_menu = 2131231101;
    text_slinding_dock = 2131231107;
    text_smart_button = 2131231113;
    text_snaplines = 2131231085;
    text_sort = 2131231095;
    text_sort_alphabetical = 2131231117;
    text_sort_earliest_installed = 2131231119;
    text_sort_latest_installed = 2131231118;
    text_sort_most_used = 2131231120;
    text_standard_dock = 2131231106;
    text_style = 2131231152;
    text_system = 2131231145;
    text_theme_element = 2131231147;
    text_toggle_bluetooth = 2131231122;
    text_toggle_brightness = 2131231126;
    text_toggle_mobile_data = 2131231128;
    text_toggle_recent_apps = 2131231133;
    text_toggle_volume = 2131231127;
    // wifi gets 2131231121, the lowest text_toggle_ value, although it is assigned after the other
    // blank-final toggles.
    text_toggle_wifi = 2131231121;
    text_top = 2131231220;
    text_translations = 2131231153;
    text_transparency = 2131231115;
    text_uninstall = 2131231083;
    text_vertical = 2131231103;
    text_wallpapers = 2131231150;
    text_why = 2131231238;
    text_widget_count = 2131231087;
    text_width_margin = 2131231108;
    text_width_margin_summary = 2131231109;
    theme_apply_theme = 2131230893;
    theme_element_icon_menu = 2131231068;
    theme_element_other = 2131231071;
    theme_element_resize = 2131231070;
    theme_picker_theme_picker_gallery_apps = 2131230840;
    tips_empty_folder_lasso = 2131231037;
    tips_folder_lasso_view = 2131231038;
    tips_independent_layout = 2131231042;
    tips_lasso_option = 2131231039;
    tips_music = 2131231040;
    tsf_loading_content = 2131230854;
    tsf_shell_notification_touch = 2131231205;
    widget_airship = 2131231054;
    widget_clock = 2131231045;
    widget_contact = 2131231044;
    widget_cubeclock = 2131231052;
    widget_dots_clock = 2131231219;
    widget_flotage = 2131231055;
    widget_folder = 2131231043;
    // The block's last assignment gives widget_menu_decoration 2131231067, between
    // menu_effect_screen at 2131231066 and theme_element_icon_menu at 2131231068.
    widget_menu_decoration = 2131231067;
  }
}
