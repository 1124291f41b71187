/*
 * Gathers fixed int constants named for views, menu options and display modes of the alarm widget;
 * other code reads them by static access only, as the class holds no state or methods. Each is a
 * compile-time constant, so Java copies its value into every class that uses it, and a change only
 * reaches that class after it is recompiled. Every value lies between 2131558400 and 2131558570
 * and no two fields share one, so each can serve as a distinct case label or comparison key.
 */
package com.peldevia.launcher3d.widget.alarm;

public final class AlarmWidgetIds {
	/**
	 * Fields are not listed in value order: action_bar is 2131558458 while the next field,
	 * action_bar_activity_content, is 2131558403, so before adding an entry, check every value
	 * here rather than taking a neighbour's value plus one.
	 */
	public static final int action_bar = 2131558458;
	public static final int action_bar_activity_content = 2131558403;
	public static final int action_bar_container = 2131558457;
	public static final int action_bar_root = 2131558453;
	public static final int action_bar_spinner = 2131558402;
	public static final int action_bar_subtitle = 2131558440;
	public static final int action_bar_title = 2131558439;
	public static final int action_context_bar = 2131558459;
	public static final int action_menu_divider = 2131558405;
	public static final int action_menu_presenter = 2131558406;
	public static final int action_mode_bar = 2131558455;
	public static final int action_mode_bar_stub = 2131558454;
	public static final int action_mode_close_button = 2131558441;
	public static final int activity_chooser_view_content = 2131558442;
	public static final int alertTitle = 2131558503;
	public static final int alertRoot = 2131558502;
	public static final int button1 = 2131558480;
	public static final int button2 = 2131558481;
	public static final int dismiss = 2131558506;
	public static final int default_activity_button = 2131558445;
	public static final int expand_activities_button = 2131558443;
	public static final int image = 2131558444;
	public static final int list_item = 2131558446;
	public static final int seekBar1 = 2131558539;
	public static final int switch1 = 2131558538;
	public static final int imageButton1 = 2131558490;
	public static final int listMode = 2131558410;
	public static final int tabMode = 2131558412;
	public static final int normal = 2131558411;
	public static final int edittext_cityname = 2131558489;
	public static final int imageView1 = 2131558478;
	public static final int relativeLayout1 = 2131558485;
	public static final int textView1 = 2131558476;
	public static final int textView2 = 2131558477;
	public static final int progress_circular = 2131558407;
	public static final int progress_horizontal = 2131558408;
	public static final int clockView = 2131558504;
	public static final int snooze = 2131558505;
	public static final int wrap_content = 2131558409;
	public static final int relativeLayout2 = 2131558493;
	public static final int expanded_menu = 2131558449;
	public static final int shortcut = 2131558451;
	public static final int checkbox = 2131558450;
	public static final int radio = 2131558452;
	public static final int icon = 2131558447;
	public static final int title = 2131558448;
	/**
	 * up and home hold the two lowest values, 2131558401 and 2131558400, although they are
	 * declared midway through the list.
	 */
	public static final int up = 2131558401;
	public static final int home = 2131558400;
	public static final int LinearLayout1 = 2131558487;
	public static final int RelativeLayout1 = 2131558475;
	public static final int always = 2131558425;
	public static final int beginning = 2131558432;
	public static final int collapseActionView = 2131558426;
	public static final int decor_content_parent = 2131558456;
	public static final int dialog = 2131558430;
	public static final int disableHome = 2131558413;
	public static final int dropdown = 2131558431;
	public static final int edit_query = 2131558460;
	public static final int end = 2131558433;
	public static final int homeAsUp = 2131558414;
	public static final int ifRoom = 2131558427;
	public static final int imageView2 = 2131558486;
	public static final int margin_top = 2131558537;
	public static final int middle = 2131558434;
	public static final int multiply = 2131558420;
	public static final int never = 2131558428;
	public static final int none = 2131558415;
	public static final int screen = 2131558421;
	public static final int search_badge = 2131558462;
	public static final int search_bar = 2131558461;
	public static final int search_button = 2131558463;
	public static final int search_city_layout = 2131558494;
	public static final int search_close_btn = 2131558468;
	public static final int search_edit_frame = 2131558464;
	public static final int search_go_btn = 2131558470;
	public static final int search_mag_icon = 2131558465;
	public static final int search_plate = 2131558466;
	public static final int search_src_text = 2131558467;
	public static final int search_voice_btn = 2131558471;
	public static final int searchcity_list = 2131558491;
	public static final int settinglist = 2131558492;
	public static final int showCustom = 2131558416;
	public static final int showHome = 2131558417;
	public static final int showTitle = 2131558418;
	public static final int split_action_bar = 2131558404;
	public static final int src_atop = 2131558422;
	public static final int src_in = 2131558423;
	public static final int src_over = 2131558424;
	public static final int submit_area = 2131558469;
	/**
	 * tatclockwidget holds the highest value, 2131558570, well apart from the rest, which stop at
	 * 2131558539 for seekBar1.
	 */
	public static final int tatclockwidget = 2131558570;
	public static final int textView3 = 2131558479;
	public static final int useLogo = 2131558419;
	public static final int withText = 2131558429;
}
