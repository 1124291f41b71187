/*
 * Gathers fixed int constants named for drawables of the alarm widget, which other code reads by
 * static access only, since the class has no state or methods. Each field is a compile-time
 * constant, so Java copies its value into every class that uses it, and a changed value only
 * reaches that class once it is recompiled too. No two fields share a value.
 */
package com.peldevia.launcher3d.widget.alarm;

public final class AlarmWidgetDrawables {

	public static final int unknown = 2131099677;
	public static final int fallbackring = 2131099648;
	public static final int in_call_alarm = 2131099671;
	/**
	 * The numbered constants form one run ordered by the text of their suffix, not its number, so
	 * 12, 13, 15 and 19 (2131099650 to 2131099653) come before 2 (2131099654).
	 */
	public static final int ic_accuweather_tablet_1 = 2131099649;
	public static final int ic_accuweather_tablet_12=2131099650;
	public static final int ic_accuweather_tablet_13=2131099651;
	public static final int ic_accuweather_tablet_15=2131099652;
	public static final int ic_accuweather_tablet_19=2131099653;
	public static final int ic_accuweather_tablet_2=2131099654;
	public static final int ic_accuweather_tablet_20=2131099655;
	public static final int ic_accuweather_tablet_22=2131099656;
	public static final int ic_accuweather_tablet_23=2131099657;
	public static final int ic_accuweather_tablet_24=2131099658;
	public static final int ic_accuweather_tablet_25=2131099659;
	public static final int ic_accuweather_tablet_26=2131099660;
	public static final int ic_accuweather_tablet_29=2131099661;
	public static final int ic_accuweather_tablet_30=2131099662;
	public static final int ic_accuweather_tablet_31=2131099663;
	public static final int ic_accuweather_tablet_32=2131099664;
	public static final int ic_accuweather_tablet_33=2131099665;
	public static final int ic_accuweather_tablet_34=2131099666;
	public static final int ic_accuweather_tablet_39=2131099667;
	public static final int ic_accuweather_tablet_41=2131099668;
	public static final int ic_accuweather_tablet_43=2131099669;
	public static final int ic_accuweather_tablet_7=2131099670;
	public static final int theme_clock= 2131099674;
}
