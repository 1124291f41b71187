/*
 * Gathers fixed int constants named for text used by the alarm widget, read by other code through
 * static access; the class has no state or methods. Each is a compile-time constant, so Java
 * copies its value into every class that uses it, and a changed value only reaches that class
 * after it is recompiled. The values run from 2131230729 to 2131230782 with no gap and no repeat.
 */
package com.peldevia.launcher3d.widget.alarm;

public final class AlarmWidgetStrings {
	/**
	 * These two, 2131230746 and 2131230747, come right after the abc_ block below, which covers
	 * 2131230729 to 2131230745 in shuffled order; together the 19 fields of the first two groups
	 * fill that range exactly.
	 */
	public static final int abbrev_wday_month_day_no_year = 2131230746;
	public static final int full_wday_month_day_no_year = 2131230747;

	public static final int abc_action_bar_home_description = 2131230730;
	public static final int abc_action_bar_home_description_format = 2131230734;
	public static final int abc_action_bar_home_subtitle_description_format = 2131230735;
	public static final int abc_action_bar_up_description = 2131230731;
	public static final int abc_action_menu_overflow_description = 2131230732;
	public static final int abc_action_mode_done = 2131230729;
	public static final int abc_activity_chooser_view_see_all = 2131230743;
	public static final int abc_activitychooserview_choose_application = 2131230742;
	public static final int abc_search_hint = 2131230737;
	public static final int abc_searchview_description_clear = 2131230739;
	public static final int abc_searchview_description_query = 2131230738;
	public static final int abc_searchview_description_search = 2131230736;
	public static final int abc_searchview_description_submit = 2131230740;
	public static final int abc_searchview_description_voice = 2131230741;
	public static final int abc_shareactionprovider_share_with = 2131230745;
	public static final int abc_shareactionprovider_share_with_application = 2131230744;
	public static final int abc_toolbar_collapse_description = 2131230733;

	/**
	 * From here each field is one more than the one before it: alarm_app_name is 2131230748 and
	 * widget_duration_title, 34 fields later, is 2131230782, so this block is gap-free and in
	 * declaration order.
	 */
	public static final int alarm_app_name = 2131230748;
	public static final int alarm_alert_dismiss_text = 2131230749;
	public static final int alarm_alert_alert_silenced = 2131230750;
	public static final int alarm_alert_snooze_text = 2131230751;
	public static final int alarm_alert_snooze_set = 2131230752;
	public static final int alarm_notify_text = 2131230753;
	public static final int alarm_notify_snooze_label = 2131230754;
	public static final int alarm_notify_snooze_text = 2131230755;
	public static final int day = 2131230756;
	public static final int days = 2131230757;
	public static final int hour = 2131230758;
	public static final int hours = 2131230759;
	public static final int minute = 2131230760;
	public static final int minutes = 2131230761;
	public static final int silent_alarm_summary = 2131230762;
	public static final int setmylocation = 2131230763;
	public static final int settingtitle = 2131230764;
	public static final int autoupdatetime = 2131230765;
	public static final int lastupdatetime = 2131230766;
	public static final int autosetmylocation = 2131230767;
	public static final int usecelsius = 2131230768;
	public static final int usecelsius_description = 2131230769;
	public static final int close = 2131230770;
	public static final int ui_ok = 2131230771;
	public static final int ui_cancel = 2131230772;
	public static final int repeathours = 2131230773;
	public static final int tapcityname = 2131230774;
	public static final int  weathersetting = 2131230775;
	public static final int alarmsetting = 2131230776;
	public static final int alert = 2131230777;
	public static final int alarm_vibrate = 2131230778;
	public static final int alarm_in_silent_mode_title = 2131230779;
	public static final int alarm_in_silent_mode_summary = 2131230780;
	public static final int snooze_duration_title = 2131230781;
	public static final int widget_duration_title = 2131230782;
}
