/*
 * Keeps the components of launched apps in a list of at most MAX, newest first, and tells
 * listeners the resolved app list after each record. Components are stored rather than items, so
 * getRecent resolves them through the shortcut registry on each call and skips any no longer
 * found.
 */
package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;

import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

/**
 * The apps launched from the home screen, most recent first.
 */
public class RecentTracker {

    private static final int MAX = 15;

    private final ShortcutRegistry registry;
    private final ArrayList<ComponentName> recent = new ArrayList<ComponentName>();
    private final ArrayList<ItemsListener> listeners = new ArrayList<ItemsListener>();

    public RecentTracker(ShortcutRegistry registry) {
        this.registry = registry;
    }

    public void addListener(ItemsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * With [A, B, C], recording B gives [B, A, C]; a new component D then gives [D, B, A, C], and
     * entries past the fifteenth are dropped from the end.
     */
    public void record(ComponentName component) {
        recent.remove(component);
        recent.add(0, component);
        while (recent.size() > MAX) {
            recent.remove(recent.size() - 1);
        }
        ArrayList items = getRecent(MAX);
        // The listener list is copied, so a listener may register another during the callback
        // without disturbing the loop.
        for (ItemsListener listener : new ArrayList<ItemsListener>(listeners)) {
            listener.onItemsChanged(items);
        }
    }

    /** Up to count recent apps that are still installed. */
    public ArrayList getRecent(int count) {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        // Before the registry has loaded, nothing can be resolved, so the result is empty.
        if (!registry.isLoaded()) {
            return result;
        }
        for (ComponentName component : recent) {
            AppInfo app = registry.findByComponent(component);
            // An app no longer in the registry is skipped, but its component stays in the list.
            if (app != null) {
                result.add(app);
                if (result.size() == count) {
                    break;
                }
            }
        }
        return result;
    }

    public RecentTracker getTaskList() {
        return this;
    }

    public ArrayList<AppInfo> getRecentApps(int count) {
        return getRecent(count);
    }
}
