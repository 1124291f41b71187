package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.input.EventCallback;
import com.peldevia.launcher3d.MainThreadTaskQueue;
import com.peldevia.launcher3d.drawer.sort.DrawerSortManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps: AppInfoList keeps the launcher activities the package manager reports, the
 * shortcut registry one AppInfo item for each. Package events go through AppInfoList and then the
 * registry follows, and model callbacks hear of every change.
 */
public class AppDataManager {

    private final AppInfoList appInfoList = new AppInfoList();
    private final ShortcutRegistry registry = new ShortcutRegistry(this);
    private final AppGroup rootGroup = new AppGroup();
    private final RecentTracker recentTracker = new RecentTracker(registry);
    private final ArrayList<EventCallback> callbacks = new ArrayList<EventCallback>();
    private DrawerSortManager sortManager;
    private int nextId = 1;

    public AppDataManager getInstance() {
        return this;
    }

    /** Reads the launcher activities and builds the items. */
    public void load(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList<AppInfo> items = new ArrayList<AppInfo>();
        for (ResolveInfo info : activities) {
            IconHolder holder = new IconHolder(info);
            appInfoList.addInstalled(holder);
            items.add(createItem(holder));
        }
        registry.setItems(items);
        rootGroup.clear();
        for (AppInfo item : items) {
            rootGroup.add(item);
        }
        notifyCallbacks();
    }

    private AppInfo createItem(IconHolder holder) {
        LauncherShortcutAppInfo info = new LauncherShortcutAppInfo();
        info.id = nextId++;
        info.title = holder.name;
        info.intent = holder.intent;
        info.packagename = holder.componentName.getPackageName();
        if (holder.position != -1 && ManagerRegistry.screenManager != null) {
            ManagerRegistry.screenManager.attachItem(holder);
        }
        return new AppInfo(holder, info, IconConfig.DrawerSizes);
    }

    public void onPackageAdded(Context context, String packageName) {
        appInfoList.onPackageAdded(context, packageName);
        sync();
    }

    public void onPackageRemoved(Context context, String packageName) {
        appInfoList.onPackageRemoved(context, packageName);
        sync();
    }

    public void onPackageChanged(Context context, String packageName) {
        appInfoList.onPackageChanged(context, packageName);
        sync();
    }

    /** Brings the registry in line with AppInfoList's installed, removed and updated lists. */
    private void sync() {
        for (Object o : appInfoList.removedList) {
            AppInfo item = registry.findByInfo((IconHolder) o);
            if (item != null) {
                registry.removeItem(item, false);
                rootGroup.getItems().remove(item);
                ((IconHolder) o).release();
            }
        }
        appInfoList.removedList.clear();
        for (Object o : appInfoList.installedList) {
            IconHolder holder = (IconHolder) o;
            if (registry.findByInfo(holder) == null) {
                AppInfo item = createItem(holder);
                registry.addItem(item, false);
                rootGroup.add(item);
                // A new app carries the chosen icon mark until it is launched (before the scene
                // is made there are no marks yet).
                if (ManagerRegistry.cameraManager != null) {
                    ManagerRegistry.cameraManager.effectManager.addListener(item);
                }
            }
        }
        for (Object o : appInfoList.updatedList) {
            AppInfo item = registry.findByInfo((IconHolder) o);
            if (item != null) {
                item.refresh();
                registry.notifyItemUpdated(item);
            }
        }
        appInfoList.updatedList.clear();
        notifyCallbacks();
    }

    /** The app's info changed (hidden or shown again); the lists follow. */
    public void updateApp(LauncherShortcutAppInfo app, int flags) {
        for (AppInfo item : registry.getItems()) {
            if (item.K() == app) {
                registry.notifyItemUpdated(item);
                break;
            }
        }
        notifyCallbacks();
    }

    public void onLaunched(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            recentTracker.record(component);
            AppInfo item = registry.findByComponent(component);
            if (item != null) {
                ManagerRegistry.cameraManager.effectManager.removeListener(item);
            }
        }
    }

    public void addCallback(EventCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(EventCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyCallbacks() {
        for (EventCallback callback : new ArrayList<EventCallback>(callbacks)) {
            callback.onEvent();
        }
    }

    public ShortcutRegistry getShortcutRegistry() {
        return registry;
    }

    public ShortcutRegistry getAppList() {
        return registry;
    }

    public ShortcutRegistry getAppModel() {
        return registry;
    }

    public ShortcutRegistry getAppManager() {
        return registry;
    }

    public AppGroup getRootGroup() {
        return rootGroup;
    }

    public RecentTracker getRecentTracker() {
        return recentTracker;
    }

    public RecentTracker getTaskHistory() {
        return recentTracker;
    }

    public MainThreadTaskQueue getQueue() {
        return MainThreadTaskQueue.getInstance();
    }

    public DrawerSortManager getSortManager() {
        if (sortManager == null) {
            sortManager = new DrawerSortManager(this);
        }
        return sortManager;
    }
}
