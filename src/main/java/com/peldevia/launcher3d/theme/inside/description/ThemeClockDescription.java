/*
 * Defines string constants that name clock theme elements, such as the alarm button and toggles,
 * dial numbers and ticks, digital clock, progress bar and week toggles. The class has no state or
 * behaviour.
 */
package com.peldevia.launcher3d.theme.inside.description;

public class ThemeClockDescription {

    /**
     * Each value is the constant's name in lower case, except for the two noted below.
     */
    public static final String CLOCK_THEME_ICON = "clock_theme_icon";                   //title中的小图标
    public static final String CLOCK_THEME_ALARM_BTN = "clock_theme_alarm_btn";         //添加事件按钮
    public static final String CLOCK_THEME_ALARM_TOGGLE_ON = "clock_theme_alarm_toggle_on";//开关打开时的背景
    public static final String CLOCK_THEME_ALARM_TOGGLE_OFF = "clock_theme_alarm_toggle_off";//开关关闭时的背景

    public static final String CLOCK_THEME_BACK_NUMBER = "clock_theme_back_number";     //刻度数字
    public static final String CLOCK_THEME_BACK_NUMBER_MINUTE = "clock_theme_back_number_minute";     //刻度数字分钟
    public static final String CLOCK_THEME_BACK_SMALL_CIRCLE = "clock_theme_back_small_circle";     //小刻度
    public static final String CLOCK_THEME_BACK_BIG_CIRCLE = "clock_theme_back_big_circle";     //大刻度

    /**
     * The value ends in _bg, although the constant name does not.
     */
    public static final String CLOCK_THEME_BACK_TIME_BAR = "clock_theme_back_time_bar_bg";         //界面底图

    /**
     * The name repeats the CLOCK_THEME prefix, but the value carries it only once.
     */
    public static final String CLOCK_THEME_CLOCK_THEME_FRONT_CIRCLE_BG = "clock_theme_front_circle_bg";          //中间小圆图

    public static final String CLOCK_THEME_DIGITAL_CLOCK = "clock_theme_digital_clock";             //数字时钟

    public static final String CLOCK_THEME_PROGRESS_BAR = "clock_theme_progress_bar";               //进度条

    public static final String CLOCK_THEME_WEEK_TOGGLE_ON = "clock_theme_week_toggle_on";               //星期背景
    /**
     * Counterpart of the week toggle-on constant, for the off state.
     */
    public static final String CLOCK_THEME_WEEK_TOGGLE_OFF = "clock_theme_week_toggle_off";
}
