/*
 * Keeps a filtered view of a ShortcutRegistry's items for Refreshable listeners. It subscribes to
 * the registry on construction and rebuilds the view on onChanged and onDataLoaded. It ignores the
 * add, update and remove callbacks, because the registry sends onChanged with each of those. After
 * each rebuild, every Refreshable gets refresh().
 */
package com.peldevia.launcher3d.manager.app;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

public class ShortcutTracker {
    private ShortcutRegistry source;
    private ArrayList<AppInfo> items;
    private ArrayList<Refreshable> listeners;
    private ItemListener itemListener;

    public ShortcutTracker(ShortcutRegistry source) {
        this.source = source;
        this.items = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.itemListener = new ItemListener() {
            public void onItemAdded(AppInfo item, boolean isRefresh) {
            }

            public void onItemUpdated(AppInfo item) {
            }

            public void onItemRemoved(AppInfo item, boolean isRefresh) {
            }

            public void onChanged() {
                reload();
            }

            @Override
            public void onDataLoaded() {
                reload();
            }
        };
        source.addCallback(itemListener);
    }

    public void addListener(Refreshable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Refreshable listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (Refreshable listener : listeners) {
            listener.refresh();
        }
    }

    // Rebuilds the visible list from the registry, skipping shortcuts marked as hidden.
    public void reload() {
        // With no Refreshable registered the rebuild is skipped, and addListener does not start
        // one, so a new listener sees stale items until the next registry event.
        if (listeners.size() > 0) {
            items.clear();
            ArrayList<AppInfo> tempList;
            // Before setItems the registry returns null; the list then stays cleared and listeners
            // are not told.
            if ((tempList = source.getItems()) != null) {
                for (AppInfo appInfo : tempList) {
                    // The cast throws ClassCastException if K() returns another type; a null
                    // result keeps the item visible.
                    LauncherShortcutAppInfo info = (LauncherShortcutAppInfo) appInfo.K();
                    if(info != null){
                        if(!info.isHide){
                            items.add(appInfo);
                        }
                    } else {
                        items.add(appInfo);
                    }
                }
                notifyListeners();
            }
        }
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    public AppInfo get(int position) {
        // Indexes the last rebuilt list; a position out of range throws IndexOutOfBoundsException.
        return items.get(position);
    }

    public ArrayList<AppInfo> getItems() {
        return items;
    }
}
