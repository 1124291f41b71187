/*
 * Runs the launcher's home screen activity. onCreate reads the screen and the settings, builds the
 * view tree around an EngineSurfaceView, creates the first managers and registers receivers for
 * screen-on and package changes. onSurfaceReady, called on the GL thread, creates the scene-side
 * managers, builds the workspace, binds the saved desktop and then sets ready. As the engine's
 * listener this class schedules work: post and its variants go to a main-looper handler,
 * queueEvent stores tasks that onFrame runs on the GL thread, and runInBackground uses the model's
 * worker. A static instance gives other code the current activity.
 */
package com.peldevia.launcher3d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherAppWidgetInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.config.EngineCache;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.core.engine.EngineListener;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.EngineSurfaceView;
import com.galranor.C3DEngine.view.GameEngine;
import com.galranor.C3DEngine.view.ResultListener;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.dialog.OrientationDialog;
import com.peldevia.launcher3d.dock.panel.ElementEditer;
import com.peldevia.launcher3d.dock.panel.SceneManager;
import com.peldevia.launcher3d.effect.EngineView;
import com.peldevia.launcher3d.effect.framebuffer.FrameBufferManager;
import com.peldevia.launcher3d.ui.effect.EffectManager;
import com.peldevia.launcher3d.folder.components.FolderComponents;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.folder3.FolderView;
import com.peldevia.launcher3d.home.HomeLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.app.AppDataManager;
import com.peldevia.launcher3d.manager.bind.ShellBindCallback;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.manager.editmenu.EditMenuHost;
import com.peldevia.launcher3d.manager.folder.FolderManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.media.MediaManager;
import com.peldevia.launcher3d.manager.lock.LockDialog;
import com.peldevia.launcher3d.manager.menu.SideMenu;
import com.peldevia.launcher3d.manager.notification.NotificationCenter;
import com.peldevia.launcher3d.manager.preview.PreviewView;
import com.peldevia.launcher3d.manager.rate.RatePanel;
import com.peldevia.launcher3d.manager.screen.ScreenManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.text.ShortcutStyles;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.manager.tips.TipsManager;
import com.peldevia.launcher3d.manager.wallpaper.ShellWallpaperManager;
import com.peldevia.launcher3d.manager.widgetloader.WidgetLoader;
import com.peldevia.launcher3d.manager.widgets.registry.WidgetHandler;
import com.peldevia.launcher3d.manager.widgets.registry.WidgetManager;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.HomeTouchHandler;
import com.peldevia.launcher3d.page.PageManager;
import com.peldevia.launcher3d.preference.preview.PreviewHolder;
import com.peldevia.launcher3d.services.ServiceManager;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutBase;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

import java.util.ArrayList;

/**
 * The home screen. It sets the engine going on a GL surface, creates the launcher's managers and
 * the workspace, and is the engine's scheduler: main-thread posts go to its handler, GL-thread
 * tasks wait in a queue the renderer drains at the start of each frame.
 */
public class Home extends Activity implements EngineListener, GameEngine, ShellBindCallback {

    /** Decides whether a touch on the empty scene is left to Android. */
    public interface TouchInterceptor {
        boolean interceptTouch(MotionEvent event);
    }

    /** sendCommand code: the wallpaper mode setting changed. */
    public static final int COMMAND_WALLPAPER_MODE = 100;

    /**
     * Set at the start of onCreate and never cleared, so it is null before the first onCreate and
     * afterwards refers to the latest activity created.
     */
    private static Home instance;
    public static Context context;

    /**
     * Bound to the main looper, so work posted from any thread runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by queueEvent from any thread and drained by onFrame; every access holds its lock.
     */
    private final ArrayList<Runnable> glQueue = new ArrayList<Runnable>();

    private FrameLayout rootLayout;
    private EngineSurfaceView surfaceView;
    private EngineView engineView;
    private HomeLayout homeLayout;
    private TouchController touchController;

    private BroadcastReceiver homeReceiver;
    private BroadcastReceiver packageReceiver;

    /**
     * Holds one pending listener only: a second startActivityWithAnim before the first result
     * replaces it.
     */
    private ResultListener resultListener;
    /**
     * Pre-incremented, so the first request code is 1.
     */
    private int requestCounter;
    /**
     * Set only at the very end of onSurfaceReady, after the desktop is bound.
     */
    private boolean ready;

    /**
     * Leaves a touch to Android only when the system wallpaper is shown and it is a live
     * wallpaper.
     */
    private final TouchInterceptor touchInterceptor = new TouchInterceptor() {
        @Override
        public boolean interceptTouch(MotionEvent event) {
            // A live wallpaper takes the touches the scene leaves alone.
            return SettingsStore.isSystemWallpaper() && ManagerRegistry.wallpaperManager.isLiveWallpaper();
        }
    };

    public static Home getInstance() {
        return instance;
    }

    /** This build has no purchase, so it is the lite version. */
    public static boolean isLiteVersion() {
        return true;
    }

    /** The effects marked for the full version carry the prime badge in the lite version. */
    public static boolean isEffectSupported() {
        return isLiteVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so that code run later in onCreate can reach this activity
        // through getInstance or the static context.
        instance = this;
        context = this;

        // Engine state is initialised before any of the managers below are made.
        EngineState.init(this, "Home");
        AppInitializer.initialize();
        OrientationDialog.applyOrientation(this);
        ManagerRegistry.engineCache = new EngineCache();
        EngineState.initDisplay(this);
        ScreenLayout.readScreenSize(this);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        ScreenLayout.setStatusBarHeight(statusBarId == 0 ? 0 : getResources().getDimensionPixelSize(statusBarId));
        ScreenLayout.updateNavigationBar(this);
        Dimens.load();
        // Registers this activity as the engine's listener; it implements post, queueEvent,
        // runInBackground and onFrame below.
        EngineState.setListener(this);
        // The bars as the desktop settings left them.
        ManagerRegistry.engineCache.setFullScreen(!SettingsStore.isNotificationBarShown());
        if (SettingsStore.isNotificationBarTransparent()) ManagerRegistry.engineCache.setTranslucentStatusBar(this, true, false);
        if (SettingsStore.isNavigationBarTransparent()) ManagerRegistry.engineCache.setTranslucentNavigationBar(this, true, false);
        new ThemeManager(this);

        ManagerRegistry.layoutManager = new IconConfig();
        ManagerRegistry.layoutManager.initialize();

        rootLayout = new FrameLayout(this);
        // The GL surface becomes the root layout's first child, and HomeLayout is created over the
        // root layout.
        surfaceView = new EngineSurfaceView(this);
        rootLayout.addView(surfaceView);
        homeLayout = new HomeLayout(rootLayout);
        // One HomeLayout serves as both the icon manager and the overlay.
        ManagerRegistry.iconManager = ManagerRegistry.overlay = homeLayout;
        engineView = new EngineView(surfaceView);

        touchController = new TouchController(surfaceView);
        // Touches on the surface go to a HomeTouchHandler over the scene root.
        touchController.setListener(new HomeTouchHandler(homeLayout.getRoot()));
        touchController.bindTouchListener();

        // One TipTreeManager fills both registry slots.
        ManagerRegistry.themeStore = ManagerRegistry.tipManager = new TipTreeManager();
        TipsManager.load();
        ShortcutStyles.initStyles();

        ManagerRegistry.wallpaperManager = new ShellWallpaperManager(this);
        ManagerRegistry.screenManager = new ScreenManager();
        ManagerRegistry.serviceManager = new ServiceManager();
        ManagerRegistry.serviceManager.start(this);
        ManagerRegistry.actionManager = new ActionManager();
        ManagerRegistry.Binders.ShortcutBinder = ManagerRegistry.actionManager.toggleManager;
        // One LockDialog and one AppDataManager each fill two registry slots.
        ManagerRegistry.lockDialog = ManagerRegistry.appInfoManager = new LockDialog();
        ManagerRegistry.taskManager = ManagerRegistry.modelManager = new AppDataManager();
        // Installed apps load before the saved desktop model.
        ManagerRegistry.taskManager.load(this);
        ShellModel.load(this);

        // The window flag for the wallpaper is set after the content view, from the current
        // setting.
        setContentView(rootLayout);
        applyWallpaperMode();

        // Listens for screen-on only; both receivers are unregistered in onDestroy.
        homeReceiver = new HomeReceiver(this);
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package broadcasts carry a package: URI whose scheme-specific part is the
                // package name; an intent without data is ignored.
                String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                if (packageName == null) {
                    return;
                }
                String action = intent.getAction();
                // Additions go only to the task manager, while removals and changes also update
                // the saved model.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    ManagerRegistry.taskManager.onPackageAdded(context, packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // an update takes the app away only until it is added again
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        ManagerRegistry.taskManager.onPackageRemoved(context, packageName);
                        ShellModel.removePackage(packageName, Home.this);
                    }
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    ManagerRegistry.taskManager.onPackageChanged(context, packageName);
                    ShellModel.updatePackage(packageName, Home.this);
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Without the package scheme the filter would match none of these broadcasts, since each
        // of them carries a data URI.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    /**
     * The renderer knows the surface size and the scene is set up: the scene parts are made here,
     * on the GL thread, and the desktop is filled.
     */
    @Override
    public void onSurfaceReady() {
        // Runs after onCreate, so the registry slots filled there are already set when these are
        // made.
        ManagerRegistry.notificationManager = new NotificationCenter();
        ManagerRegistry.folderManager = new FolderManager();
        ManagerRegistry.folderView = new FolderView();
        ManagerRegistry.widgetManager = new WidgetManager();
        // One FrameBufferManager fills three registry slots.
        ManagerRegistry.touchManager = ManagerRegistry.frameBufferPool = ManagerRegistry.frameBufferManager = new FrameBufferManager();
        ManagerRegistry.effectManager = new EffectManager();
        ManagerRegistry.sceneManager = new SceneManager(new ElementEditer());
        ManagerRegistry.mediaManager = new MediaManager();
        ManagerRegistry.ratePanel = new RatePanel();
        ManagerRegistry.dialogManager = new PreviewView();
        ManagerRegistry.preferenceManager = new PreviewHolder();
        ManagerRegistry.animationManager = new EditMenuHost();
        new PageManager();
        FolderComponents components = new FolderComponents();
        ManagerRegistry.folderComponents = components;
        // Widgets are loaded with this activity's class loader and fall back to a WidgetHandler.
        WidgetLoader.setClassLoader(getClassLoader());
        WidgetLoader.setFallbackHandler(new WidgetHandler());

        // The managers' initialize reads the workspace's scene (the page indicator), so it runs
        // after the scene is made.
        // The snapshot layer wraps the desktop: while the side menu is open it shows the desktop's
        // still and takes the taps outside the menu.
        Workspace workspace = new Workspace();
        ManagerRegistry.dialogManager.addChild(workspace.createScene());
        homeLayout.getScreen().addChild(ManagerRegistry.dialogManager);
        EngineView.initManagers();
        // The side menu, and then the bubble window, join the screen node after the desktop layer.
        ManagerRegistry.sideMenu = new SideMenu();
        ManagerRegistry.sideMenu.attach(homeLayout.getScreen());
        // The bubble floats over the pages, the dock's pager and the side menu.
        ManagerRegistry.bubbleWindow.attachTo(homeLayout.getScreen());
        // The notification root goes on the HomeLayout's overlay.
        homeLayout.addOverlay(ManagerRegistry.notificationManager.getRoot());
        // The saved items are put on the new workspace before ready turns true, so isReady means
        // the desktop is bound.
        ShellModel.bind(workspace);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public HomeLayout getHomeLayout() {
        return homeLayout;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public View getMainView() {
        return surfaceView;
    }

    /**
     * Both aliases return the same GL surface.
     */
    public View getWorkspaceView() {
        return getMainView();
    }

    public View getRootView() {
        return getMainView();
    }

    public TouchInterceptor getTouchInterceptor() {
        return touchInterceptor;
    }

    // launching

    /** Starts the activity of the intent; the tag is what launched it. */
    public void launch(Intent intent, Object tag) {
        // The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // Reached only when startActivity did not throw.
            ManagerRegistry.taskManager.onLaunched(intent);
        } catch (ActivityNotFoundException e) {
            // A missing activity and a refused one give the same toast.
            Dialogs.showToast(R.string.activity_not_found);
        } catch (SecurityException e) {
            Dialogs.showToast(R.string.activity_not_found);
        }
    }

    public void launchIntent(Intent intent, Object tag) {
        launch(intent, tag);
    }

    /** Starts the activity for a result that goes to the listener; returns the request code. */
    public int startActivityWithAnim(Intent intent, ResultListener listener, int enterAnim, int exitAnim) {
        resultListener = listener;
        int requestCode = ++requestCounter;
        startActivityForResult(intent, requestCode);
        // Must follow the start call directly for the transition to apply to this launch.
        overridePendingTransition(enterAnim, exitAnim);
        return requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is taken and cleared before it runs, so it hears at most one result and may
        // start a new request from its callback.
        ResultListener listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Opens the in-scene preferences. */
    public void showMenu() {
        ManagerRegistry.preferenceManager.getPreferences().open();
    }

    /** Opens the system's list of installed apps. */
    public void openManager() {
        // Goes through launch, so a missing settings screen gives the usual toast.
        launch(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), null);
    }

    public void sendCommand(int command) {
        // Every other command code is ignored.
        if (command == COMMAND_WALLPAPER_MODE) {
            applyWallpaperMode();
        }
    }

    /** Shows the system wallpaper behind the scene, or not, as the setting says. */
    private void applyWallpaperMode() {
        // Read on each call; since the method is private, only onCreate and sendCommand bring a
        // changed setting into effect.
        if (SettingsStore.isSystemWallpaper()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
    }

    /** Redraws every item of the scene after the delay, e.g. after the label style changed. */
    public void requestRefresh(int delayMillis) {
        // The delay runs on the main thread, and then the walk is queued for the GL thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshItems(homeLayout.getRoot());
                        // the pages off the screen and the side menu are not under the root
                        ArrayList<SceneObject> others = new ArrayList<SceneObject>();
                        others.add(ManagerRegistry.bubbleWindow.getMenu());
                        others.addAll(ManagerRegistry.workspace.getPageList());
                        // Only the Container3d ones among these are walked.
                        for (SceneObject other : others) {
                            if (other instanceof Container3d) {
                                refreshItems((Container3d) other);
                            }
                        }
                    }
                });
            }
        }, delayMillis);
    }

    private static void refreshItems(Container3d node) {
        // Iterates a copy of the child list, so a refresh that adds or removes children of node
        // does not disturb the loop; a LineItem is refreshed and not walked into.
        for (SceneObject child : new ArrayList<SceneObject>(node.children())) {
            if (child instanceof LineItem) {
                ((LineItem) child).refresh();
            } else if (child instanceof Container3d) {
                refreshItems((Container3d) child);
            }
        }
    }

    /** Rebuilds the home screen after the delay, e.g. after the scale changed. */
    public void restart(int delayMillis) {
        // The rebuild is posted to the main handler after the delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // recreate rebuilds the activity, running onDestroy and onCreate again.
                recreate();
            }
        }, delayMillis);
    }

    public void reloadDelayed(int delayMillis) {
        restart(delayMillis);
    }

    void onReceiveBroadcast() {
        // Tells the lock dialog that the screen came on.
        ManagerRegistry.lockDialog.onScreenOn();
    }

    // lifecycle and keys

    @Override
    protected void onResume() {
        super.onResume();
        // The engine resumes after the activity does and, in onPause, pauses before it.
        engineView.resume();
    }

    @Override
    protected void onPause() {
        engineView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are removed here.
        unregisterReceiver(homeReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KeyDispatcher gets the key first; Android's default handling runs only when it returns
        // false.
        return KeyDispatcher.dispatchKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return KeyDispatcher.dispatchKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    // EngineListener

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public void postAtFront(Runnable task) {
        // Runs ahead of every task already waiting in the main handler.
        handler.postAtFrontOfQueue(task);
    }

    @Override
    public void removeCallbacks(Runnable task) {
        // Removes only this task's pending posts on the main handler; tasks in the GL queue are
        // not touched.
        handler.removeCallbacks(task);
    }

    @Override
    public void queueEvent(Runnable task) {
        // Adding under the lock lets any thread queue tasks while onFrame drains.
        synchronized (glQueue) {
            glQueue.add(task);
        }
        // Asks for a frame so the task runs soon; with no renderer yet, the task waits for the
        // first frame.
        if (EngineState.getScene() != null) {
            EngineState.getScene().requestRender();
        }
    }

    /** Background work shares the model's worker thread, so it runs in order with the saves. */
    @Override
    public void runInBackground(Runnable task) {
        ShellModel.workerHandler.post(task);
    }

    /** Runs the GL-thread tasks queued since the last frame. */
    @Override
    public void onFrame() {
        // Called at the start of each frame, on the GL thread.
        ArrayList<Runnable> tasks;
        synchronized (glQueue) {
            if (glQueue.isEmpty()) {
                return;
            }
            // The tasks are copied and the queue cleared under the lock, then run outside it. A
            // task that queues another neither blocks nor runs it this frame; the new task waits
            // for the next frame.
            tasks = new ArrayList<Runnable>(glQueue);
            glQueue.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    // ShellBindCallback: ShellModel.bind puts the loaded items on the screen; what the installed
    // apps change afterwards reaches it here.

    @Override
    public void bindItems(ArrayList<ItemInfo> shortcuts) {
    }

    @Override
    public void bindItemsAnimated(ArrayList<ItemInfo> shortcuts, boolean isAll) {
    }

    /** The shortcuts of removed apps leave the desktop, its folders, the dock and the side menu. */
    @Override
    public void removeItems(ArrayList<ItemInfo> apps, boolean isAnimation) {
        for (SelectableItem item : shortcutsOnScreen()) {
            // Matching uses the list's contains, so the ItemInfo's equals decides.
            if (apps.contains(item.getInfo())) {
                // The parent is read before the item is detached, for the folder check below.
                SceneObject parent = item.parent();
                item.removeFromParent();
                // a folder shows its new icon
                if (parent != null && parent.parent() instanceof FolderItem) {
                    ((FolderItem) parent.parent()).refreshIcon();
                }
            }
        }
    }

    @Override
    public void bindItemsAndFolders(ArrayList<ItemInfo> shortcuts, ArrayList<LauncherFolder3DInfo> folders) {
    }

    @Override
    public void bindItemsFrom(ArrayList<ItemInfo> shortcuts, String shellText) {
    }

    @Override
    public void unbindItems(ArrayList<ItemInfo> shortcuts) {
    }

    @Override
    public void unbindItemsFrom(ArrayList<ItemInfo> shortcuts, String shellText) {
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo mLauncherAppWidgetInfo) {
    }

    /** The shortcuts that start one of the apps take the app's label. */
    @Override
    public void updateItems(ArrayList<ItemInfo> packageInfos, String mDefaultShell) {
        for (SelectableItem item : shortcutsOnScreen()) {
            // The cast holds because shortcutsOnScreen collects only items whose info is a
            // LauncherShortcut3DInfo; every entry of packageInfos is cast the same way.
            Intent intent = ((LauncherShortcut3DInfo) item.getInfo()).intent;
            for (ItemInfo app : packageInfos) {
                // A shortcut for component A titled Old, given an app entry for A titled New, is
                // renamed New; equal titles leave it alone.
                if (item instanceof ShortcutBase && intent != null && intent.getComponent() != null
                        && intent.getComponent().equals(((LauncherShortcut3DInfo) app).intent.getComponent())
                        && !app.title.equals(item.getTitle())) {
                    ((ShortcutBase) item).setName(app.title);
                }
            }
        }
    }

    /** The shortcuts on every page (the ones off the screen too), in their folders, in the side menu and in the dock. */
    private ArrayList<SelectableItem> shortcutsOnScreen() {
        ArrayList<SelectableItem> found = new ArrayList<SelectableItem>();
        // A breadth-first walk: children are appended to nodes as each container is reached, and
        // the loop re-reads the size, so those children are visited too.
        ArrayList<SceneObject> nodes = new ArrayList<SceneObject>();
        nodes.add(homeLayout.getRoot());
        nodes.add(ManagerRegistry.bubbleWindow.getMenu());
        nodes.addAll(ManagerRegistry.workspace.getPageList());
        for (int i = 0; i < nodes.size(); i++) {
            SceneObject node = nodes.get(i);
            // found.contains keeps an item that is reached twice from being listed twice.
            if (node instanceof SelectableItem && ((SelectableItem) node).getInfo() instanceof LauncherShortcut3DInfo && !found.contains(node)) {
                found.add((SelectableItem) node);
            }
            if (node instanceof Container3d) {
                nodes.addAll(((Container3d) node).children());
            }
        }
        return found;
    }
}
