package com.peldevia.launcher3d.manager.app;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.input.EventCallback;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.MainThreadTaskQueue;
import com.peldevia.launcher3d.ShellProvider;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.sort.DrawerSortManager;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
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
                // an app in a drawer folder (an open one shows its content in the FolderView) leaves
                // it, and the folder shows its new icon
                for (Object folder : rootGroup.getItems()) {
                    if (folder instanceof FolderItem && item.parent() == ((FolderItem) folder).getContent()) {
                        item.removeFromParent();
                        ((FolderItem) folder).refreshIcon();
                    }
                }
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
        // the drawer's pages show the root group again
        if (ManagerRegistry.resourceManager != null) {
            ManagerRegistry.resourceManager.getDrawer().refreshLayout();
        }
        notifyCallbacks();
        saveLayout();
    }

    /** The app's info changed (hidden or shown again); the lists and its row follow. */
    public void updateApp(LauncherShortcutAppInfo app, int flags) {
        for (AppInfo item : registry.getItems()) {
            if (item.K() == app) {
                registry.notifyItemUpdated(item);
                break;
            }
        }
        notifyCallbacks();
        saveLayout();
    }

    public void onLaunched(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            recentTracker.record(component);
            AppInfo item = registry.findByComponent(component);
            if (item != null) {
                ManagerRegistry.cameraManager.effectManager.removeListener(item);
                item.K().clickCount++;
                saveLayout();
            }
        }
    }

    /**
     * The drawer as its rows keep it (ShellModel.drawerItems): each app takes its place, hidden
     * flag and launch count, the folders are made again around their apps, and apps new since go
     * where the chosen sort puts them. Returns the hidden apps.
     */
    public ArrayList restoreLayout(DrawerScreen drawer) {
        ArrayList items = rootGroup.getItems();
        ArrayList fresh = new ArrayList(items);
        ArrayList hidden = new ArrayList();
        HashMap<Integer, ArrayList> folders = new HashMap<Integer, ArrayList>();
        for (ItemInfo row : ShellModel.drawerItems) {
            AppInfo app = row instanceof LauncherShortcutAppInfo && ((LauncherShortcutAppInfo) row).intent != null
                    ? registry.findByComponent(((LauncherShortcutAppInfo) row).intent.getComponent()) : null;
            if (app != null && fresh.remove(app)) {
                app.K().index = row.index;
                app.K().isHide = ((LauncherShortcutAppInfo) row).isHide;
                app.K().clickCount = ((LauncherShortcutAppInfo) row).clickCount;
                if (app.K().isHide) {
                    hidden.add(app);
                }
                if (row.container != -1) {
                    if (!folders.containsKey(row.container)) {
                        folders.put(row.container, new ArrayList());
                    }
                    folders.get(row.container).add(app);
                    items.remove(app);
                }
            }
        }
        items.removeAll(fresh);
        for (ItemInfo row : ShellModel.drawerItems) {
            if (row instanceof LauncherFolder3DInfo && folders.containsKey(row.id)) {
                getSortManager().sortList(folders.get(row.id));
                drawer.createFolder(row.title, folders.get(row.id), false).getInfo().index = row.index;
            }
        }
        getSortManager().sortList(items);
        // with nothing kept yet, the apps stay in the order the system lists them
        boolean kept = !items.isEmpty();
        for (Object app : fresh) {
            items.add(kept ? getSortManager().findInsertPosition(items, (SelectableItem) app) : items.size(), app);
        }
        return hidden;
    }

    /** What the drawer's rows were last written with; they are written again only on a change. */
    private String savedLayout;

    /**
     * Keeps the drawer in its rows on the drawer page (screen -1): the place of each top-level
     * item, the folders with their apps, each app's hidden flag and launch count.
     */
    public void saveLayout() {
        final ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        ArrayList items = rootGroup.getItems();
        for (int i = 0; i < items.size(); i++) {
            rows.add(row(((SelectableItem) items.get(i)).getInfo(), -1, i));
            if (items.get(i) instanceof FolderItem) {
                ArrayList children = ((FolderItem) items.get(i)).getContent().children();
                for (int j = 0; j < children.size(); j++) {
                    // the folder's place stands for the folder until its row has an id
                    rows.add(row(((SelectableItem) children.get(j)).getInfo(), i, j));
                }
            }
        }
        String layout = rows.toString();
        if (layout.equals(savedLayout)) {
            return;
        }
        savedLayout = layout;
        ShellModel.workerHandler.post(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = EngineState.getContext().getContentResolver();
                resolver.delete(FavoritesUris.CONTENT_URI, "screen=?", new String[] {"-1"});
                HashMap<Integer, Integer> folderIds = new HashMap<Integer, Integer>();
                for (ContentValues values : rows) {
                    int id = ShellProvider.getInstance().generateNewId();
                    if (values.getAsInteger("itemType") == 1) {
                        folderIds.put(values.getAsInteger("itemIndex"), id);
                    } else if (values.getAsInteger("container") != -1) {
                        values.put("container", folderIds.get(values.getAsInteger("container")));
                    }
                    values.put("_id", id);
                    resolver.insert(FavoritesUris.CONTENT_URI, values);
                }
            }
        });
    }

    private static ContentValues row(ItemInfo info, int container, int index) {
        info.index = index;
        ContentValues values = new ContentValues();
        info.onAddToDatabase(values);
        values.put("screen", -1);
        values.put("container", container);
        return values;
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
