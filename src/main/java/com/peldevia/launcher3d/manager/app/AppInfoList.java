/*
 * Tracks the launcher's view of installed apps as IconHolder entries sorted into parallel lists,
 * and updates them when a package is added, removed or changed. Each package event asks
 * PackageManager for three kinds of activity in that package: launcher entries, 3D widget entries
 * and theme entries. Launcher entries land in installedList and widget entries in hiddenList.
 * Themes are passed to ThemeManager when it has an instance. Lists such as pendingList,
 * removedList and updatedList collect the entries touched by events, and nothing here clears them.
 */
package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.peldevia.launcher3d.theme.inside.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class AppInfoList {
    /**
     * The lists are raw ArrayLists and every read casts to IconHolder, so storing anything else
     * fails only when it is read back.
     */
    public ArrayList installedList;
    public ArrayList pendingList;
    public ArrayList removedList;
    public ArrayList updatedList;
    public ArrayList hiddenList;
    public ArrayList disabledList;
    public ArrayList addedList;
    public ArrayList themeList;
    /**
     * Holds entries flagged launched; it is private and changed only through addLaunched and
     * removeLaunched, so the flag and membership stay in step.
     */
    private ArrayList launchedList =new ArrayList(42);

    public AppInfoList() {
        installedList =new ArrayList(42);
        pendingList =new ArrayList(42);
        removedList =new ArrayList();
        updatedList =new ArrayList();
        hiddenList =new ArrayList(42);
        disabledList =new ArrayList(42);
        addedList =new ArrayList();
        themeList =new ArrayList();
    }

    public IconHolder findLaunched(ComponentName componentName) {
        return findInList(launchedList, componentName);
    }

    public IconHolder findInstalled(ComponentName componentName) {
        return findInList(installedList, componentName);
    }

    public IconHolder findHidden(ComponentName componentName) {
        return findInList(hiddenList, componentName);
    }

    /**
     * Duplicates are not checked, so adding the same entry twice leaves two copies; removeLaunched
     * takes out one copy but clears the flag.
     */
    public void addLaunched(IconHolder info) {
        info.launched = true;
        launchedList.add(info);
    }

    public void removeLaunched(IconHolder info) {
        info.launched = false;
        launchedList.remove(info);
    }

    /**
     * Dedupes on componentName against installedList only; a new entry goes into both
     * installedList and pendingList, while a duplicate component changes neither.
     */
    public void addInstalled(IconHolder info) {
        if (findInList(installedList, info.componentName) == null) {
            installedList.add(info);
            pendingList.add(info);
        }
    }

    public void addPending(IconHolder info) {
        installedList.add(info);
    }

    public void addRemoved(IconHolder info) {
        pendingList.add(info);
    }

    /**
     * Same pattern as addInstalled, keyed on hiddenList, with each new entry also appended to
     * disabledList.
     */
    public void addHidden(IconHolder info) {
        if (findInList(hiddenList, info.componentName) == null) {
            hiddenList.add(info);
            disabledList.add(info);
        }
    }

    public void addDisabled(IconHolder info) {
        hiddenList.add(info);
    }

    /**
     * Example: a package has launcher activities Main and Settings, and Main is in launchedList.
     * The old Main entry is updated in place and unflagged, a new entry is built for Settings, and
     * both then go through addInstalled.
     */
    public void onPackageAdded(Context context, String packageName) {
        List<ResolveInfo> matches = queryLauncherActivities(context, packageName);
        if (matches.size() > 0) {
            for (ResolveInfo launcherResolveInfo : matches) {
                IconHolder oldInfo = findLaunched(new ComponentName(packageName, launcherResolveInfo.activityInfo.name));
                IconHolder info;
                if (oldInfo != null) {
                    // Clears the launched flag before the entry is reused.
                    removeLaunched(oldInfo);
                    info = oldInfo;
                    info.update(launcherResolveInfo);
                } else {
                    info = new IconHolder(launcherResolveInfo);
                }
                // If the component is already in installedList, addInstalled drops this holder
                // silently.
                addInstalled(info);
            }
        }
        matches = query3DWidgetActivities(context, packageName);
        if (matches.size() > 0) {
            for (ResolveInfo widgetResolveInfo : matches) {
                addHidden(new IconHolder(widgetResolveInfo));
            }
        }
        matches = queryThemeActivities(context, packageName);
        // Themes are forwarded only when ThemeManager has an instance; otherwise the match is
        // ignored.
        if (matches.size() > 0 && ThemeManager.getInstance() != null) {
            ThemeManager.getInstance().addTheme(packageName);
        }
    }

    public void onPackageRemoved(Context context, String packageName) {
        ArrayList installed = this.installedList;
        // Iterating from the end lets remove(i) run inside the loop without shifting entries that
        // have not been visited yet.
        for (int i = installed.size() - 1; i >= 0; i--) {
            IconHolder info = (IconHolder) installed.get(i);
            if (packageName.equals(info.intent.getComponent().getPackageName())) {
                this.removedList.add(info);
                installed.remove(i);
            }
        }
        ArrayList hidden = this.hiddenList;
        for (int i2 = hidden.size() - 1; i2 >= 0; i2--) {
            IconHolder info = (IconHolder) hidden.get(i2);
            if (packageName.equals(info.intent.getComponent().getPackageName())) {
                this.addedList.add(info);
                hidden.remove(i2);
            }
        }
        if (ThemeManager.getInstance() != null) {
            ThemeManager.getInstance().removeTheme(packageName);
        }
    }

    public void onPackageChanged(Context context, String packageName) {
        // Becomes true once the package still has launcher or widget activities; if it stays
        // false, every installed entry of the package is removed at the end.
        boolean allDeleted = false;
        List<ResolveInfo> matches = queryLauncherActivities(context, packageName);
        if (matches.size() > 0) {
            ArrayList installed = this.installedList;
            // Drops installed entries of this package whose class is no longer among the launcher
            // matches; this runs before the lookup below, so findActivityByName only sees the
            // entries that remain.
            for (int i = installed.size() - 1; i >= 0; i--) {
                IconHolder info = (IconHolder) installed.get(i);
                ComponentName component = info.intent.getComponent();
                if (packageName.equals(component.getPackageName()) && !containsActivity(matches, component)) {
                    this.removedList.add(info);
                    installed.remove(i);
                }
            }
            // Example: installed holds A and C, and the matches are A and B. C goes to
            // removedList, A is updated and added to updatedList, and B is added through
            // addInstalled.
            for (ResolveInfo launcherResolveInfo : matches) {
                ActivityInfo activityInfo = launcherResolveInfo.activityInfo;
                IconHolder info = findActivityByName(activityInfo.applicationInfo.packageName, activityInfo.name);
                if (info == null) {
                    addInstalled(new IconHolder(launcherResolveInfo));
                } else {
                    info.update(launcherResolveInfo);
                    this.updatedList.add(info);
                }
            }
            allDeleted = true;
        }
        matches = query3DWidgetActivities(context, packageName);
        if (matches.size() > 0) {
            for (ResolveInfo widgetResolveInfo : matches) {
                // On a change, widget matches go to themeList as new holders, not to hiddenList,
                // and are not deduplicated.
                this.themeList.add(new IconHolder(widgetResolveInfo));
            }
            allDeleted = true;
        }
        matches = queryThemeActivities(context, packageName);
        if (matches.size() > 0 && ThemeManager.getInstance() != null) {
            ThemeManager.getInstance().updateTheme(packageName);
        }
        // Neither query matched, so all of the package's installed entries move to removedList;
        // hidden entries are left as they are.
        if (!allDeleted) {
            ArrayList installed = this.installedList;
            for (int i2 = installed.size() - 1; i2 >= 0; i2--) {
                IconHolder info = (IconHolder) installed.get(i2);
                if (packageName.equals(info.intent.getComponent().getPackageName())) {
                    this.removedList.add(info);
                    installed.remove(i2);
                }
            }
        }
    }

    /**
     * Limited to the package by setPackage, with MAIN plus LAUNCHER as the filter; a null result
     * becomes an empty list, so callers can call size() directly.
     */
    private static List queryLauncherActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        if (matches == null) {
            return new ArrayList();
        }
        return matches;
    }

    private static List query3DWidgetActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("com.peldevia.launcher3d.3dwidget", null);
        intent.setPackage(packageName);
        List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        if (matches == null) {
            return new ArrayList();
        }
        return matches;
    }

    private List queryThemeActivities(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("com.peldevia.launcher3d.themes", null);
        intent.setPackage(packageName);
        List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        if (matches == null) {
            return new ArrayList();
        }
        return matches;
    }

    /**
     * Compares class names only, because callers pass matches already limited to one package.
     */
    private static boolean containsActivity(List matches, ComponentName componentName) {
        String className = componentName.getClassName();
        for (Object match : matches) {
            if (((ResolveInfo) match).activityInfo.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan that returns the first entry whose componentName equals the key, or null when no
     * entry matches or the list is empty.
     */
    private static IconHolder findInList(ArrayList alists, ComponentName componentName) {
        int count = alists.size();
        for (int i = 0; i < count; i++) {
            IconHolder info = (IconHolder) alists.get(i);
            if (info.componentName.equals(componentName)) {
                return info;
            }
        }
        return null;
    }

    private IconHolder findActivityByName(String packageName, String activityName) {
        for (Object o : installedList) {
            IconHolder info = (IconHolder) o;
            ComponentName componentName = info.intent.getComponent();
            if (packageName.equals(componentName.getPackageName()) && activityName.equals(componentName.getClassName())) {
                return info;
            }
        }
        return null;
    }
}
