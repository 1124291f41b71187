/*
 * Lists the launcher's system actions for a chooser. A fixed table of rows, each holding a code, a
 * title string and an icon, becomes ToggleInfo entries in table order. Titles are looked up
 * through MathUtils.getString on every call.
 */
package com.peldevia.launcher3d.manager.action;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * The launcher's own actions that a gesture or shortcut can run, by ActionManager code.
 */
public class SystemActionRegistry {

    /**
     * Each row is {action code, string resource, drawable resource}. The row order is the order
     * shown, and ACTION_NONE is left out so that getActions can append it on request.
     */
    private static final int[][] ACTIONS = {
            {ActionManager.ACTION_HOME, R.string.mn_action_home_screen, R.drawable.ic_action_homescreen},
            {ActionManager.ACTION_APP_DRAWER, R.string.mn_action_app_drawer, R.drawable.ic_action_drawer},
            {ActionManager.ACTION_SWITCH_DRAWER, R.string.mn_action_switch_appdrawer_homescreen, R.drawable.ic_action_drawer_homescreen},
            {ActionManager.ACTION_EXPAND_NOTIFICATIONS, R.string.mn_action_expand_notification_bar, R.drawable.ic_action_expand_notification_bar},
            {ActionManager.ACTION_SEARCH, R.string.mn_action_text_search, R.drawable.ic_action_search},
            {ActionManager.ACTION_VOICE_SEARCH, R.string.mn_action_voice_search, R.drawable.ic_action_voice},
            {ActionManager.ACTION_LASSO, R.string.mn_action_lasso_mode, R.drawable.ic_action_list_2},
            {ActionManager.ACTION_SIDE_MENU, R.string.mn_action_expand_side_menu, R.drawable.ic_action_expand_side_menu},
            {ActionManager.ACTION_TOGGLE_NOTIFICATION_BAR, R.string.mn_action_toggle_notification_bar, R.drawable.ic_action_toggle_notification_bar},
            {ActionManager.ACTION_TOGGLE_SLIDING_DOCK, R.string.mn_action_toggle_sliding_dock, R.drawable.ic_action_toggle_sliding_dock},
            {ActionManager.ACTION_UNREAD, R.string.mn_unread_count, R.drawable.shortcut_unread},
    };

    /** With withNone, the "do nothing" entry comes last. */
    public static ArrayList getActions(boolean withNone) {
        // A new list is built on each call. The raw return type means callers must cast entries to
        // ToggleInfo.
        ArrayList<ToggleInfo> list = new ArrayList<ToggleInfo>();
        for (int[] a : ACTIONS) {
            ToggleInfo info = new ToggleInfo();
            info.action = a[0];
            info.name = MathUtils.getString(a[1]);
            info.iconRes = a[2];
            list.add(info);
        }
        // The none entry has an empty title, so only its icon identifies it; its code 1400 does
        // nothing when passed to ActionManager.perform.
        if (withNone) {
            ToggleInfo none = new ToggleInfo();
            none.action = ActionManager.ACTION_NONE;
            none.name = "";
            none.iconRes = R.drawable.ic_action_none;
            list.add(none);
        }
        return list;
    }
}
