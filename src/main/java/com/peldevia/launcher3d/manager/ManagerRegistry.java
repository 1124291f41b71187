/*
 * Keeps launcher-wide components in public static fields so any class can reach them without
 * passing references. Nothing in this class assigns a value, so every field starts null and stays
 * null until an instance is stored; code that reads a field earlier sees null. Several objects are
 * kept under two or three names at once, and each group must be reassigned together or callers
 * using different names will end up on different instances. A further slot sits in the nested
 * Binders class.
 */
package com.peldevia.launcher3d.manager;

import com.galranor.C3DEngine.config.EngineCache;
import com.peldevia.launcher3d.dock.panel.SceneManager;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.manager.app.AppDataManager;
import com.peldevia.launcher3d.folder.components.FolderComponents;
import com.peldevia.launcher3d.manager.editmenu.EditMenuHost;
import com.peldevia.launcher3d.manager.folder.FolderManager;
import com.peldevia.launcher3d.home.HomeLayout;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.media.MediaManager;
import com.peldevia.launcher3d.manager.preview.PreviewView;
import com.peldevia.launcher3d.manager.frame.FrameConfig;
import com.peldevia.launcher3d.manager.lock.LockDialog;
import com.peldevia.launcher3d.manager.menu.SideMenu;
import com.peldevia.launcher3d.manager.notification.NotificationCenter;
import com.peldevia.launcher3d.manager.rate.RatePanel;
import com.peldevia.launcher3d.manager.linepicker.LinePicker;
import com.peldevia.launcher3d.manager.screen.ScreenManager;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.manager.wallpaper.ShellWallpaperManager;
import com.peldevia.launcher3d.manager.widgets.registry.WidgetManager;
import com.peldevia.launcher3d.page.PageManager;
import com.peldevia.launcher3d.preference.preview.PreviewHolder;
import com.peldevia.launcher3d.services.ServiceManager;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.ui.effect.EffectManager;
import com.peldevia.launcher3d.effect.framebuffer.FrameBufferManager;
import com.peldevia.launcher3d.folder3.FolderView;
import com.peldevia.launcher3d.guide.LassoMenuMarker;

public class ManagerRegistry {

    public static PreviewHolder preferenceManager;

    public static ServiceManager serviceManager;

    public static ScreenManager screenManager;

    /**
     * Expected to hold the same TipTreeManager as tipManager; replace both together so either name
     * finds the current tree.
     */
    public static TipTreeManager themeStore;

    public static EngineCache engineCache;

    public static FolderManager folderManager;

    public static ActionManager actionManager;

    public static FolderComponents folderComponents;

    public static ShellWallpaperManager wallpaperManager;

    /**
     * Expected to hold the same Workspace as resourceManager; assign both whenever the workspace
     * is replaced.
     */
    public static Workspace workspace;

    public static FolderView folderView;

    public static LinePicker linePicker;

    public static PreviewView dialogManager;

    public static RatePanel ratePanel;

    public static EffectManager effectManager;

    public static SideMenu sideMenu;

    public static LassoMenuMarker lassoMenuMarker;

    /**
     * Shares its instance with touchManager and frameBufferPool; all three must change together.
     */
    public static FrameBufferManager frameBufferManager;

    public static NotificationCenter notificationManager;

    public static SceneManager sceneManager;

    public static BubbleWindow bubbleWindow;

    /**
     * Must hold the same AppDataManager as modelManager so both names read one app model.
     */
    public static AppDataManager taskManager;

    /**
     * Kept equal to appInfoManager; a new lock dialog has to be stored in both fields.
     */
    public static LockDialog lockDialog;

    public static FrameConfig dataManager;

    /** The workspace, under the name most callers read. */
    public static Workspace resourceManager;

    /** Scene layers and overlays; overlay is the same object. */
    public static HomeLayout iconManager;

    /**
     * Aliases iconManager; assigning one without the other splits layer and overlay access across
     * two objects.
     */
    public static HomeLayout overlay;

    /** FolderComponents registers itself here. */
    public static FolderComponents cameraManager;

    /** The floating bubble button. */
    public static BubbleWindow textureManager;

    public static WidgetManager widgetManager;

    /** PageManager registers itself here; displayManager is the same object. */
    public static PageManager rendererManager;

    /**
     * Aliases rendererManager; both are read as the same PageManager.
     */
    public static PageManager displayManager;

    /** The desktop lock, also kept in lockDialog. */
    public static LockDialog appInfoManager;

    /** Off-screen frame buffers; frameBufferPool and frameBufferManager are the same object. */
    public static FrameBufferManager touchManager;

    public static FrameBufferManager frameBufferPool;

    public static MediaManager mediaManager;

    public static EditMenuHost animationManager;

    /** The app model; the same object as taskManager. */
    public static AppDataManager modelManager;

    /** The tip tree, also kept in themeStore. */
    public static TipTreeManager tipManager;

    public static IconConfig layoutManager;

    /**
     * Nested holder so binder slots are addressed as ManagerRegistry.Binders.X, apart from the
     * manager fields; it has no instance state.
     */
    public static class Binders {
        /** Toggle icons register here for state updates and the shared spinner textures. */
        public static ToggleManager ShortcutBinder;
    }
}
