package com.peldevia.launcher3d.manager;

import com.galranor.C3DEngine.b.c.g;
import com.galranor.C3DEngine.b.c.j;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.app.AppDataManager;
import com.peldevia.launcher3d.manager.cache.CacheManager;
import com.peldevia.launcher3d.manager.dock.DockManager;
import com.peldevia.launcher3d.folder.components.FolderComponents;
import com.peldevia.launcher3d.manager.folder.FolderManager;
import com.peldevia.launcher3d.manager.preview.PreviewView;
import com.peldevia.launcher3d.manager.frame.FrameConfig;
import com.peldevia.launcher3d.manager.guide.GuideManager;
import com.peldevia.launcher3d.manager.lock.LockDialog;
import com.peldevia.launcher3d.manager.menu.SideMenu;
import com.peldevia.launcher3d.manager.notification.NotificationCenter;
import com.peldevia.launcher3d.manager.quick.QuickActionManager;
import com.peldevia.launcher3d.manager.rate.RatePanel;
import com.peldevia.launcher3d.manager.rate.picker.LinePicker;
import com.peldevia.launcher3d.manager.screen.ScreenManager;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.manager.wallpaper.ShellWallpaperManager;
import com.peldevia.launcher3d.preference.preview.PreviewHolder;
import com.peldevia.launcher3d.services.ServiceManager;
import com.peldevia.launcher3d.ui.bubble.content.BubbleContent;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.ui.dock.DockPanel;
import com.peldevia.launcher3d.ui.effect.EffectManager;
import com.peldevia.launcher3d.effect.framebuffer.FrameBufferManager;
import com.peldevia.launcher3d.ui.folder.FolderView;
import com.peldevia.launcher3d.guide.LassoMenuMarker;

/**
 * Process-wide static references, none assigned in this class, so each stays null until code
 * elsewhere sets it. Any read before then gets null, and a new assignment replaces the reference
 * for every caller at once.
 */
public class ManagerRegistry {

    public static GuideManager guideManager;

    public static PreviewHolder preferenceManager;

    public static ServiceManager serviceManager;

    public static ScreenManager screenManager;

    public static TipTreeManager themeStore;

    public static j engineCache;

    public static FolderManager folderManager;

    public static ActionManager actionManager;

    public static FolderComponents folderComponents;

    public static ShellWallpaperManager wallpaperManager;

    public static Workspace workspace;

    public static FolderView folderView;

    public static LinePicker linePicker;

    public static PreviewView dialogManager;

    public static DockManager dockManager;

    public static RatePanel ratePanel;

    public static EffectManager effectManager;

    public static SideMenu sideMenu;

    public static LassoMenuMarker lassoMenuMarker;

    public static FrameBufferManager frameBufferManager;

    public static NotificationCenter notificationManager;

    public static QuickActionManager quickActionManager;

    public static g sceneManager;

    public static BubbleWindow bubbleWindow;

    public static BubbleContent bubbleContent;

    public static DockPanel dockPanel;

    public static AppDataManager taskManager;

    public static LockDialog lockDialog;

    public static FrameConfig dataManager;

    public static CacheManager cacheManager;
}
