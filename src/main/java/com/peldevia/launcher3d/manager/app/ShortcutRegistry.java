/*
 * Holds the launcher's AppInfo list and passes each change on to registered ItemListeners. The
 * list is null until setItems supplies it, so isLoaded must be checked before adding, removing or
 * searching, because all of these dereference it. An add with notifyRefresh, a remove or an update
 * first sends onChanged to all listeners and then the specific callback. The constructor also
 * builds a ShortcutTracker, which subscribes itself here as a listener.
 */
package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;

import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

public class ShortcutRegistry {

    private AppDataManager owner;
    private CallbackHub itemCallbacks = new CallbackHub();
    private ArrayList<AppInfo> items;
    private ArrayList<ItemListener> listeners;

    public ShortcutTracker shortcutTracker;


    public ShortcutRegistry(AppDataManager appDataManager) {
        this.owner = appDataManager;
        this.listeners = new ArrayList<>();
        // listeners must exist before this line, because the ShortcutTracker constructor calls
        // addCallback on this registry.
        this.shortcutTracker = new ShortcutTracker(this);
    }

    public CallbackHub getCallbackHub() {
        return itemCallbacks;
    }

    public boolean isLoaded() {
        return items != null;
    }

    protected void setItems(ArrayList<AppInfo> items) {
        // Stores the caller's list object itself, so later changes made through that reference
        // show up here.
        this.items = items;
        for (ItemListener listener : listeners) {
            listener.onDataLoaded();
        }
    }

    public void addItem(AppInfo info, boolean fromDrag) {
        addItemAndNotify(info, fromDrag, true);
    }

    public void addItemAndNotify(AppInfo info, boolean fromDrag, boolean notifyRefresh) {
        items.add(info);

        // With notifyRefresh false the item is added silently, and no listener, including the
        // tracker, sees it until a later notification.
        if (notifyRefresh) {
            notifyRefresh();

            for (ItemListener listener : listeners) {
                listener.onItemAdded(info, fromDrag);
            }
        }
    }

    protected boolean removeItem(AppInfo info, boolean fromDrag) {
        // Callbacks fire even when the item was not in the list; only the return value tells the
        // caller.
        boolean removed = items.remove(info);

        notifyRefresh();

        for (ItemListener listener : listeners) {
            listener.onItemRemoved(info, fromDrag);
        }

        return removed;
    }

    public void notifyItemUpdated(AppInfo info) {
        notifyRefresh();

        for (ItemListener listener : listeners) {
            listener.onItemUpdated(info);
        }
    }

    public void notifyRefresh() {
        for (ItemListener listener : listeners) {
            listener.onChanged();
        }
    }

    public AppInfo findByComponent(ComponentName name) {
        for (AppInfo info : items) {
            if (info.getIconHolder().componentName.equals(name)) {
                return info;
            }
        }
        return null;
    }

    public AppInfo findById(int appWidgetId) {
        for (AppInfo info : items) {
            // Skips items whose K() is null and returns the first id match.
            if (info.K() != null && info.K().id == appWidgetId) {
                return info;
            }
        }
        return null;
    }

    public AppInfo findByInfo(IconHolder info) {
        for (AppInfo item : items) {
            // Compares by identity, so an equal but distinct IconHolder is not matched.
            if (item.getIconHolder() == info) {
                return item;
            }
        }
        return null;
    }


    public ArrayList<AppInfo> getItems() {
        return items;
    }

    public ArrayList<AppInfo> getShortcuts() {
        return getItems();
    }

    public ArrayList<AppInfo> getApps() {
        return getItems();
    }


    public void addCallback(ItemListener callback) {
        // contains uses equals, so a listener is registered at most once; listeners must not be
        // added or removed during a dispatch loop, since the for-each iteration would throw.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeCallback(ItemListener callback) {
        listeners.remove(callback);
    }

    public void addListener(ItemListener listener) {
        addCallback(listener);
    }

    public void removeListener(ItemListener listener) {
        removeCallback(listener);
    }
}
