/*
 * Turns a shortcut id or a stored item info into a LineItem for the given layout, choosing the
 * class by range and by registry lookup. An id of 11000 or more gives a ShortcutIcon3D titled from
 * ToggleManager. An id the task manager's shortcut registry finds gives an ActivityShortcut that
 * copies the app's title, intent and package. Any other id gives an AppDrawerShortcut named from
 * the action registry. The bind flag passes through to each constructor, and the overloads without
 * it pass true.
 */
package com.peldevia.launcher3d.manager.element;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.SystemActionRegistry;
import com.peldevia.launcher3d.manager.action.ToggleInfo;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.ActivityShortcut;
import com.peldevia.launcher3d.shortcut.view.element.AppDrawerShortcut;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutIcon3D;

/**
 * Makes the element of a shortcut in the current theme. An id or an item info says which kind:
 * toggles (11000 and up) become toggle icons, installed apps (by app id) app shortcuts, and the
 * launcher's own action numbers action shortcuts.
 */
public class ThemeReloadHelper {

    /**
     * Both createElement and createItem treat ids from here up as toggles.
     */
    private static final int TOGGLE_BASE = 11000;

    public static LineItem createElement(int id, FolderLayoutConfig layout) {
        return createElement(id, layout, true);
    }

    public static LineItem createElement(int id, FolderLayoutConfig layout, boolean bind) {
        // For example, id 11003 takes this branch before any registry lookup, so a toggle id is
        // never looked up as an app.
        if (id >= TOGGLE_BASE) {
            ToggleInfo toggle = ToggleManager.createToggleInfo(id);
            LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
            info.title = toggle.name;
            info.index = id;
            return new ShortcutIcon3D(id, info, layout, bind);
        }
        // Until the registry reports that it is loaded, no app is found, so an app id falls
        // through to an AppDrawerShortcut.
        AppInfo app = ManagerRegistry.taskManager.getShortcutRegistry().isLoaded()
                ? ManagerRegistry.taskManager.getShortcutRegistry().findById(id) : null;
        if (app != null) {
            LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
            LauncherShortcutAppInfo source = app.K();
            info.title = source.title;
            info.intent = source.intent;
            info.packagename = source.packagename;
            return new ActivityShortcut(info, layout, bind);
        }
        LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
        info.title = actionName(id);
        info.index = id;
        // The id goes in twice: as info.index and as the constructor's last argument.
        return new AppDrawerShortcut(info, layout, bind, id);
    }

    /**
     * Scans the list that getActions(false) returns for the matching action number. An unknown
     * number gets an empty title.
     */
    private static String actionName(int action) {
        for (Object o : SystemActionRegistry.getActions(false)) {
            ToggleInfo info = (ToggleInfo) o;
            if (info.action == action) {
                return info.name;
            }
        }
        return "";
    }

    public static LineItem createShortcut(int id, FolderLayoutConfig layout) {
        return createElement(id, layout, true);
    }

    public static LineItem createItem(ItemInfo info, boolean bind) {
        return createItem(info, IconConfig.DisplayConfig, bind);
    }

    /** The element of a stored shortcut: its intent launches an activity, else its index says what it runs. */
    public static LineItem createItem(ItemInfo info, FolderLayoutConfig layout, boolean bind) {
        // The cast throws ClassCastException for any other ItemInfo type. An intent wins over the
        // index, so a toggle-range index that has an intent still yields an ActivityShortcut.
        LauncherShortcut3DInfo shortcut = (LauncherShortcut3DInfo) info;
        if (shortcut.intent != null) {
            return new ActivityShortcut(shortcut, layout, bind);
        }
        if (shortcut.index >= TOGGLE_BASE) {
            return new ShortcutIcon3D(shortcut.index, shortcut, layout, bind);
        }
        return new AppDrawerShortcut(shortcut, layout, bind, shortcut.index);
    }
}
