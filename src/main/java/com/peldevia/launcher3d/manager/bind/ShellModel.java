/*
 * Loads the favorites table into static in-memory indexes under lock. The first time the table is
 * empty, it seeds a default grid of shortcuts. It then binds the loaded items onto the workspace
 * pages, the side menu, the dock row and the renderer's dragger and slider. load must run before
 * bind, since bind only copies what load put in the lists. Rows on screen -1 are kept apart in
 * drawerItems for the drawer. removePackage and updatePackage handle package events, and the
 * static worker handler takes background writes.
 */
package com.peldevia.launcher3d.manager.bind;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherAppWidgetInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.LauncherWidget3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.bubble.ItemActionButton;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.ShellProvider;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder2.Folder3DView;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.menu.SideMenu;
import com.peldevia.launcher3d.manager.r.ItemBoundsHelper;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.widgetloader.WidgetLoader;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.utils.StringUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The desktop items in memory, as loaded from the favorites table and kept in step by
 * ItemDatabase: by id, and by container (-1 desktop, -2 dock, -3 left, -4 right, -5 side menu).
 * Writes run on the worker thread under lock.
 */
public class ShellModel {

    /**
     * Held while load fills the collections below and while bind and removePackage copy or scan
     * them.
     */
    public static final Object lock = new Object();

    /**
     * Every loaded item outside the drawer page, keyed by row id, including folder children and
     * widgets; bind looks up folder contents here by container.
     */
    public static final HashMap<Integer, ItemInfo> itemsById = new HashMap<Integer, ItemInfo>();
    /**
     * Folders only; each is also in itemsById.
     */
    public static final HashMap<Integer, LauncherFolder3DInfo> foldersById = new HashMap<Integer, LauncherFolder3DInfo>();
    public static final ArrayList<ItemInfo> desktopItems = new ArrayList<ItemInfo>();
    public static final ArrayList<ItemInfo> hotseatItems = new ArrayList<ItemInfo>();
    public static final ArrayList<ItemInfo> leftItems = new ArrayList<ItemInfo>();
    public static final ArrayList<ItemInfo> rightItems = new ArrayList<ItemInfo>();
    public static final ArrayList<ItemInfo> flowItems = new ArrayList<ItemInfo>();
    /**
     * App widgets go here and into itemsById only, never into the container lists, so bind does
     * not place them.
     */
    public static final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
    /** The drawer's apps and folders, kept on the drawer page (screen -1); AppDataManager takes them. */
    public static final ArrayList<ItemInfo> drawerItems = new ArrayList<ItemInfo>();

    /**
     * Created in the static block when the class loads; AppDataManager.saveLayout posts its row
     * writes here.
     */
    public static Handler workerHandler;

    private static final int COLUMNS = 4;
    private static final int ROWS = 5;

    static {
        // A single worker thread means posted writes run one at a time, in the order they were
        // posted.
        HandlerThread worker = new HandlerThread("ShellModel");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    /** Tells the listeners of the favorites table that the model changed. */
    public static void notifyModelChanged(String reason) {
        // Does nothing before the provider exists.
        if (ShellProvider.getInstance() != null) {
            ShellProvider.getInstance().getContext().getContentResolver().notifyChange(FavoritesUris.CONTENT_URI, null);
        }
    }

    /**
     * Reads the favorites table. At the first start the table is empty; the installed apps are
     * then laid out on the pages and saved.
     */
    public static void load(Context context) {
        // Everything, including the default seeding, runs under the lock, so bind never copies
        // half-filled lists.
        synchronized (lock) {
            itemsById.clear();
            foldersById.clear();
            desktopItems.clear();
            hotseatItems.clear();
            leftItems.clear();
            rightItems.clear();
            flowItems.clear();
            appWidgets.clear();
            drawerItems.clear();

            ContentResolver resolver = context.getContentResolver();
            Cursor c = resolver.query(FavoritesUris.CONTENT_URI, null, null, null, null);
            if (c == null) {
                // A null cursor leaves every collection empty and seeds nothing.
                return;
            }
            // Emptiness is taken before the loop, so a table whose rows are all skipped still
            // counts as non-empty and is not seeded.
            boolean empty = c.getCount() == 0;
            try {
                int idIndex = c.getColumnIndexOrThrow("_id");
                int typeIndex = c.getColumnIndexOrThrow("itemType");
                int containerIndex = c.getColumnIndexOrThrow("container");
                int screenIndex = c.getColumnIndexOrThrow("screen");
                int cellXIndex = c.getColumnIndexOrThrow("cellX");
                int cellYIndex = c.getColumnIndexOrThrow("cellY");
                int spanXIndex = c.getColumnIndexOrThrow("spanX");
                int spanYIndex = c.getColumnIndexOrThrow("spanY");
                int scaleIndex = c.getColumnIndexOrThrow("scale");
                int rotationIndex = c.getColumnIndexOrThrow("rotation");
                int titleIndex = c.getColumnIndexOrThrow("title");
                int intentIndex = c.getColumnIndexOrThrow("intent");
                int packageIndex = c.getColumnIndexOrThrow("packagename");
                int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                int appWidgetIndex = c.getColumnIndexOrThrow("appWidgetId");
                int itemIndexIndex = c.getColumnIndexOrThrow("itemIndex");
                int hiddenIndex = c.getColumnIndexOrThrow("hidden");
                int clickCountIndex = c.getColumnIndexOrThrow("clickCount");
                while (c.moveToNext()) {
                    ItemInfo info = newInfo(c.getInt(typeIndex));
                    // Item types other than 1, 2, 3, 5 and 7 are dropped.
                    if (info == null) {
                        continue;
                    }
                    ItemBoundsHelper.loadItemInfo(info, c, c.getInt(idIndex), screenIndex, cellXIndex, cellYIndex,
                            spanXIndex, spanYIndex, scaleIndex, rotationIndex);
                    info.itemType = c.getInt(typeIndex);
                    info.container = c.getInt(containerIndex);
                    info.title = c.getString(titleIndex);
                    info.packagename = c.getString(packageIndex);
                    info.index = c.getInt(itemIndexIndex);
                    if (info instanceof LauncherShortcut3DInfo) {
                        LauncherShortcut3DInfo shortcut = (LauncherShortcut3DInfo) info;
                        String uri = c.getString(intentIndex);
                        if (uri != null) {
                            try {
                                shortcut.intent = Intent.parseUri(uri, 0);
                            } catch (URISyntaxException e) {
                                // A row whose intent cannot be parsed is dropped entirely; a null
                                // intent column leaves the intent unset and keeps the row.
                                continue;
                            }
                        }
                        shortcut.iconResource = c.getString(iconResourceIndex);
                        if (info instanceof LauncherShortcutAppInfo) {
                            ((LauncherShortcutAppInfo) info).isHide = c.getInt(hiddenIndex) != 0;
                            ((LauncherShortcutAppInfo) info).clickCount = c.getInt(clickCountIndex);
                        }
                    } else if (info instanceof LauncherAppWidgetInfo) {
                        ((LauncherAppWidgetInfo) info).appWidgetId = c.getInt(appWidgetIndex);
                    }
                    if (info.screen == -1) {
                        // Drawer rows are not indexed by id or container;
                        // AppDataManager.restoreLayout matches them against the installed apps.
                        drawerItems.add(info);
                    } else {
                        add(info);
                    }
                }
            } finally {
                c.close();
            }
            if (empty) {
                // Seeding runs only for an empty table, inside the same lock as the read.
                loadDefaultDesktop(resolver);
            }
        }
    }

    /**
     * Maps the stored itemType to its info class: 1 folder, 2 standard shortcut, 3 app widget, 5
     * 3D widget, 7 app shortcut; any other type gives null.
     */
    private static ItemInfo newInfo(int itemType) {
        switch (itemType) {
            case 1:
                return new LauncherFolder3DInfo();
            case 2:
                return new LauncherShortcutStandardInfo();
            case 3:
                return new LauncherAppWidgetInfo();
            case 5:
                return new LauncherWidget3DInfo();
            case 7:
                return new LauncherShortcutAppInfo();
            default:
                return null;
        }
    }

    private static void add(ItemInfo info) {
        itemsById.put(info.id, info);
        if (info instanceof LauncherAppWidgetInfo) {
            appWidgets.add((LauncherAppWidgetInfo) info);
            return;
        }
        if (info instanceof LauncherFolder3DInfo) {
            foldersById.put(info.id, (LauncherFolder3DInfo) info);
        }
        // Containers other than -1 to -5, such as a folder's id for its children, leave the item
        // only in itemsById.
        switch (info.container) {
            case -1:
                desktopItems.add(info);
                break;
            case -2:
                hotseatItems.add(info);
                break;
            case -3:
                leftItems.add(info);
                break;
            case -4:
                rightItems.add(info);
                break;
            case -5:
                flowItems.add(info);
                break;
        }
    }

    /**
     * A package is gone: the shortcuts that start it leave the model and their rows are deleted,
     * and the callback takes them off the screen.
     */
    public static void removePackage(String packageName, ShellBindCallback callback) {
        ArrayList<ItemInfo> removed = new ArrayList<ItemInfo>();
        synchronized (lock) {
            // Matches by the package of the intent's component, so shortcuts whose intent names no
            // component are not removed here.
            for (ItemInfo info : itemsById.values()) {
                Intent intent = info instanceof LauncherShortcut3DInfo ? ((LauncherShortcut3DInfo) info).intent : null;
                if (intent != null && intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName())) {
                    removed.add(info);
                }
            }
        }
        for (ItemInfo info : removed) {
            // Rows are deleted after the scan, outside the lock.
            ItemDatabase.deleteItem(info);
        }
        // The callback is called even when no item matched, with an empty list.
        callback.removeItems(removed, false);
    }

    /** The package changed: the callback gives its apps' labels to their shortcuts. */
    public static void updatePackage(String packageName, ShellBindCallback callback) {
        ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
        // The apps come from the shortcut registry rather than from this model, so only apps still
        // listed there are passed.
        for (AppInfo app : ManagerRegistry.taskManager.getShortcutRegistry().getItems()) {
            if (packageName.equals(app.K().packagename)) {
                apps.add(app.K());
            }
        }
        callback.updateItems(apps, packageName);
    }

    /**
     * Lays the installed apps out on the pages, a grid of COLUMNS x ROWS cells per page, in both
     * orientations, and saves them.
     */
    private static void loadDefaultDesktop(ContentResolver resolver) {
        // Nothing is seeded until the shortcut registry has loaded; the table then stays empty,
        // and a later load tries again.
        if (!ManagerRegistry.taskManager.getShortcutRegistry().isLoaded()) {
            return;
        }
        ArrayList<Integer> pages = StringUtils.splitToIntegers(SettingsStore.getAllowedPageIds(), ",", true);
        if (pages.isEmpty()) {
            // With no allowed pages, nothing is seeded.
            return;
        }
        FolderLayoutConfig layout = IconConfig.DisplayConfig;
        int portraitWidth = ScreenLayout.shortSide;
        int portraitHeight = ScreenLayout.longSide;
        int perPage = COLUMNS * ROWS;
        int i = 0;
        for (AppInfo app : ManagerRegistry.taskManager.getShortcutRegistry().getItems()) {
            // With 20 cells per page, the app at i = 25 goes to page index 1, slot 5, column 1,
            // row 1; apps past the last allowed page are not placed.
            int page = i / perPage;
            if (page >= pages.size()) {
                break;
            }
            int slot = i % perPage;
            int column = slot % COLUMNS;
            int row = slot / COLUMNS;
            LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
            info.title = app.K().title;
            info.intent = app.K().intent;
            info.packagename = app.K().packagename;
            info.container = -1;
            info.screen = pages.get(page);
            // The portrait fields (the H ones) spread columns over the short side and rows over
            // the long side, and the landscape fields swap the two; y is negated so row 0 gets the
            // largest y.
            info.cellXH = cellCenter(column, COLUMNS, portraitWidth, layout.cellWidth);
            info.cellYH = -cellCenter(row, ROWS, portraitHeight, layout.cellHeight);
            info.cellX = cellCenter(column, COLUMNS, portraitHeight, layout.cellWidth);
            info.cellY = -cellCenter(row, ROWS, portraitWidth, layout.cellHeight);
            // Each shortcut gets a fresh provider id, is inserted at once, and then joins the
            // in-memory indexes.
            info.id = ShellProvider.getInstance().generateNewId();
            ContentValues values = new ContentValues();
            values.put("_id", info.id);
            info.onAddToDatabase(values);
            resolver.insert(FavoritesUris.CONTENT_URI, values);
            add(info);
            i++;
        }
    }

    /** Centre of a cell, in page coordinates centred on the page, for count cells over size. */
    private static int cellCenter(int index, int count, int size, int cellSize) {
        // For 4 columns over 1080 with cells of 200, step is max(200, 880 / 4) = 220, so column 0
        // sits at (0 - 1.5) * 220 = -330 and column 3 at 330; the step never falls below one cell,
        // so a small side spreads cells past its edges.
        float step = Math.max(cellSize, (size - cellSize) / (float) count);
        return (int) ((index - (count - 1) / 2f) * step);
    }

    /**
     * Puts the loaded desktop shortcuts, folders (with their contents) and 3D widgets on their
     * pages, the side menu's items on the side menu and the dock's items on the bubble menu's dock
     * row.
     */
    public static void bind(Workspace workspace) {
        ArrayList<ItemInfo> desktop;
        ArrayList<ItemInfo> all;
        ArrayList<ItemInfo> flow;
        ArrayList<ItemInfo> hotseat;
        ArrayList<ItemInfo> left;
        ArrayList<ItemInfo> right;
        // Snapshots are taken under the lock, and the lock is released before items are built, so
        // attaching to pages does not hold it.
        synchronized (lock) {
            desktop = new ArrayList<ItemInfo>(desktopItems);
            all = new ArrayList<ItemInfo>(itemsById.values());
            flow = new ArrayList<ItemInfo>(flowItems);
            hotseat = new ArrayList<ItemInfo>(hotseatItems);
            left = new ArrayList<ItemInfo>(leftItems);
            right = new ArrayList<ItemInfo>(rightItems);
        }
        for (ItemInfo info : desktop) {
            ItemContainer page = workspace.findPageById(info.screen);
            if (page == null) {
                // Items whose page no longer exists are skipped.
                continue;
            }
            SelectableItem item;
            if (info instanceof LauncherFolder3DInfo) {
                FolderItem folder = FolderItem.create((LauncherFolder3DInfo) info);
                ArrayList contents = new ArrayList();
                for (ItemInfo child : all) {
                    // A folder's contents are the shortcut infos whose container equals the
                    // folder's id.
                    if (child.container == info.id && child instanceof LauncherShortcut3DInfo) {
                        contents.add(ThemeReloadHelper.createItem(child, IconConfig.folderLayout, false));
                    }
                }
                if (!contents.isEmpty()) {
                    folder.addItems(contents);
                }
                item = folder;
            } else if (info instanceof LauncherShortcut3DInfo) {
                item = ThemeReloadHelper.createItem(info, true);
            } else {
                // 3D widgets are loaded through their edit-menu preview and are not positioned
                // here; one without a preview is skipped, and other item types are skipped too.
                if (info instanceof LauncherWidget3DInfo) {
                    BasePreview preview = ManagerRegistry.animationManager.editMenu.widgetsGroup.findPreview(info.packagename);
                    if (preview != null) {
                        WidgetLoader.loadWidget(preview, info, false, null);
                    }
                }
                continue;
            }
            // Landscape uses cellX, cellY and rotation, and portrait the H fields, matching what
            // loadDefaultDesktop writes.
            if (ScreenLayout.isLandscape) {
                item.position().setAll(info.cellX, info.cellY, 0);
                item.rotation().z = info.rotation;
            } else {
                item.position().setAll(info.cellXH, info.cellYH, 0);
                item.rotation().z = info.rotationH;
            }
            page.attachItem(item);
        }
        // Each of these targets is skipped when its manager has not been created.
        if (ManagerRegistry.sideMenu != null) {
            ManagerRegistry.sideMenu.loadItems(flow, SideMenu.loadSavedItemIds());
        }
        if (ManagerRegistry.bubbleWindow != null) {
            ManagerRegistry.bubbleWindow.getMenu().setItems(hotseat, ItemActionButton.updateArrows());
        }
        if (ManagerRegistry.rendererManager != null) {
            ManagerRegistry.rendererManager.dragger.loadItems(left, Folder3D.queryChildName());
            ManagerRegistry.rendererManager.slider.assignItems(right, Folder3DView.loadChildNames());
        }
    }
}
