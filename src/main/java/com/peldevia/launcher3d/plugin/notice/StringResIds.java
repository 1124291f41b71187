/*
 * Fixed int identifiers, one per named text entry, gathered in a final class of static constants.
 * Each value is a compile-time constant, so Java copies it into every class that reads it, and
 * those classes must be recompiled if a value here changes.
 */
package com.peldevia.launcher3d.plugin.notice;

public final class StringResIds {

    /**
     * Declaration order does not follow value order. For example, abc_action_mode_done
     * (2131230729) is the lowest value but is declared well below this line. All nineteen values
     * are distinct.
     */
    public static final int abc_action_bar_home_description = 2131230730;
    public static final int abc_action_bar_up_description = 2131230731;
    public static final int abc_search_hint = 2131230737;
    public static final int abc_activity_chooser_view_see_all = 2131230743;
    public static final int abc_activitychooserview_choose_application = 2131230742;
    public static final int abc_shareactionprovider_share_with = 2131230745;

    public static final int abc_action_bar_home_subtitle_description_format = 2131230735;
    public static final int abc_searchview_description_clear = 2131230739;
    public static final int abc_action_bar_home_description_format = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230744;
    public static final int abc_action_mode_done = 2131230729;
    public static final int abc_action_menu_overflow_description = 2131230732;
    public static final int abc_searchview_description_query = 2131230738;
    public static final int abc_searchview_description_voice = 2131230741;

    public static final int abc_searchview_description_search = 2131230736;
    public static final int abc_searchview_description_submit = 2131230740;
    public static final int abc_toolbar_collapse_description = 2131230733;
    /**
     * These two values (2131230783 and 2131230784) sit apart from the contiguous 2131230729 to
     * 2131230745 block above.
     */
    public static final int update_notic_update_available = 2131230783;
    public static final int update_notic_updateapk_beta = 2131230784;
}
