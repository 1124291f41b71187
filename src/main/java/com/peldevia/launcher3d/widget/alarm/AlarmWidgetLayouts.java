/*
 * Gathers fixed int constants named for layouts, which callers read by static access; the class
 * has no state or methods. Each is a compile-time constant, so Java copies its value into every
 * class that uses it, and a changed value only takes effect there once that class is recompiled.
 * All values fall between 2130903040 and 2130903125, no two fields share one, and the run has
 * gaps, such as nothing at 2130903063 or 2130903064.
 */
package com.peldevia.launcher3d.widget.alarm;

public final class AlarmWidgetLayouts {
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	/**
	 * Declaration order does not follow value order: abc_activity_chooser_view is 2130903047 yet
	 * comes before abc_action_mode_bar at 2130903045.
	 */
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_dialog_title_material = 2130903049;
	public static final int abc_expanded_menu_layout = 2130903050;
	public static final int abc_list_menu_item_checkbox = 2130903051;
	public static final int abc_list_menu_item_icon = 2130903052;
	public static final int abc_list_menu_item_layout = 2130903053;
	public static final int abc_list_menu_item_radio = 2130903054;
	public static final int abc_popup_menu_item_layout = 2130903055;
	public static final int abc_screen_content_include = 2130903056;
	public static final int abc_screen_simple = 2130903057;
	public static final int abc_screen_simple_overlay_action_mode = 2130903058;
	public static final int abc_screen_toolbar = 2130903059;
	public static final int abc_search_dropdown_item_icons_2line = 2130903060;
	public static final int abc_search_view = 2130903061;
	public static final int abc_simple_dropdown_hint = 2130903062;
	public static final int activity_search_city_layout = 2130903070;
	public static final int alarm_alert = 2130903078;
	public static final int list_item_catalog = 2130903102;
	public static final int list_item_icon = 2130903103;
	public static final int list_item_radio = 2130903104;
	public static final int list_item_seekbar = 2130903105;
	public static final int list_item_text = 2130903106;
	public static final int tat_appwidget = 2130903125;
	public static final int support_simple_spinner_dropdown_item = 2130903123;
	/**
	 * These last four, 2130903065 to 2130903071, sit below the preceding tat_appwidget value of
	 * 2130903125, so the list cannot be read as sorted when looking for a free or a repeated
	 * value.
	 */
	public static final int activity_alarm_alert_layout = 2130903065;
	public static final int activity_place_search_layout = 2130903068;
	public static final int activity_place_select_layout = 2130903069;
	public static final int activity_setting_main_layout = 2130903071;
}
