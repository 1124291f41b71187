package com.peldevia.launcher3d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.bubble.ItemActionButton;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preference.settings.SettingsPagesTest;
import com.peldevia.launcher3d.services.NotifierClient;
import com.peldevia.launcher3d.utils.StringUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the launcher under Robolectric: a few launchable apps are installed, Home goes through
 * create, start and resume, the renderer gets a 1080x1920 surface and draws frames, and what the
 * home screen holds is printed. Run it with {@code mvn -q test -Dtest=StartHome}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHome {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    /** Package name and label of each app installed before the start. */
    public static final String[][] APPS = {
            {"com.example.mail", "Mail"},
            {"com.example.camera", "Camera"},
            {"com.example.music", "Music"},
            {"com.example.maps", "Maps"},
            {"com.example.notes", "Notes"},
    };

    public static void installApps() {
        for (String[] app : APPS) {
            installApp(app[0], app[1]);
        }
    }

    /** Installs one launchable app with the given package name and label. */
    public static void installApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Installs the apps, starts Home and draws the given number of frames. */
    public static ActivityController<Home> start(int frames) {
        installApps();
        // The notifier companion app is not installed: binding its service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(NotifierClient.PACKAGE, NotifierClient.PACKAGE + ".NotifierService"));
        return startInstalled(frames);
    }

    /** Starts Home with what the test has installed and bound, and draws the given number of frames. */
    public static ActivityController<Home> startInstalled(int frames) {
        // Each test has a new application: the engine's context and the settings are this one's
        // and no key listener, open menu or running tween of an earlier test's Home is left.
        ReflectionHelpers.setStaticField(AppInitializer.class, "initialized", false);
        BaseMenu.mCurrentMenu = null;
        ReflectionHelpers.setStaticField(EngineState.class, "context", null);
        ((ArrayList<?>) ReflectionHelpers.getStaticField(KeyDispatcher.class, "listeners")).clear();
        ((Vector<?>) ReflectionHelpers.getStaticField(TweenManager.class, "tweens")).clear();
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        SceneRenderer renderer = EngineState.getScene();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        for (int i = 0; i < frames; i++) {
            drawFrame();
        }
        return controller;
    }

    /** One frame, after the main-thread tasks that are due. */
    public static void drawFrame() {
        shadowOf(Looper.getMainLooper()).idle();
        EngineState.getScene().onDrawFrame(null);
    }

    private static long downTime;

    /** A touch on Home's surface at the looper clock's time, handled in the frame drawn after it. */
    public static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        Home.getInstance().getMainView().dispatchTouchEvent(event);
        event.recycle();
        drawFrame();
    }

    /** Lets time pass on the looper clock (gesture timers fire), then draws a frame. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        drawFrame();
    }

    /** A tap on the point, confirmed after the double-tap timeout with frames drawn meanwhile. */
    public static void tap(float[] at) {
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        pass(100);
        pass(300);
    }

    /** Draws frames for the given wall-clock time, so that the tweens started before run out. */
    public static void drawFor(long millis) {
        final long end = System.currentTimeMillis() + millis;
        drawUntil(() -> System.currentTimeMillis() > end);
    }

    /** A finger put down, moved in the given number of 10 ms steps and lifted. */
    public static void swipe(float x0, float y0, float x1, float y1, int steps) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            pass(10);
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** The screen point of the node's origin. */
    public static float[] screenPoint(SceneObject node) {
        Number3d at = node.localToGlobal(new Number3d());
        return new float[] {WIDTH / 2f + at.x, HEIGHT / 2f - at.y};
    }

    /** A long press on the item, which its drag handler takes as a pick-up; returns the point held. */
    public static float[] pickUp(SceneObject item) {
        float[] at = screenPoint(item);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        pass(700);
        return at;
    }

    /** Moves the held finger from one point to the other in 8 steps of 10 ms; returns the end point. */
    public static float[] moveFinger(float[] from, float[] to) {
        for (int i = 1; i <= 8; i++) {
            pass(10);
            touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 8, from[1] + (to[1] - from[1]) * i / 8);
        }
        return to;
    }

    /**
     * Draws frames until the condition holds; tweens run on the wall clock, so at most 3 s. The
     * looper clock keeps pace, so delayed engine tasks (tween delays) run too.
     */
    public static boolean drawUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            pass(10);
        }
        return true;
    }

    /** The desktop pages in their saved order. */
    public static ArrayList<ItemContainer> pages() {
        ArrayList<ItemContainer> pages = new ArrayList<ItemContainer>();
        for (Integer id : StringUtils.splitToIntegers(SettingsStore.getAllowedPageIds(), ",", true)) {
            ItemContainer page = ManagerRegistry.workspace.findPageById(id);
            if (page != null && page.getPageId() == id) {
                pages.add(page);
            }
        }
        return pages;
    }

    /** The shortcuts on a page. */
    public static ArrayList<SelectableItem> shortcuts(ItemContainer page) {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        for (Object o : page.getItems()) {
            if (o instanceof SelectableItem) {
                items.add((SelectableItem) o);
            }
        }
        return items;
    }

    /** The items of the dock row in the bubble menu, the "+" button left out. */
    public static ArrayList<SelectableItem> dock() {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        for (SceneObject child : ManagerRegistry.bubbleWindow.getMenu().children()) {
            if (child instanceof ItemActionButton) {
                for (SceneObject item : ((ItemActionButton) child).getContentContainer().children()) {
                    if (item instanceof SelectableItem && ((SelectableItem) item).getInfo() != null) {
                        items.add((SelectableItem) item);
                    }
                }
            }
        }
        return items;
    }

    /** The node itself or the first node under it, depth first, that is of the type; null if none. */
    public static <T> T find(SceneObject node, Class<T> type) {
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        if (node instanceof Container3d) {
            for (SceneObject child : ((Container3d) node).children()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root and every node under it that is of the type, depth first. */
    public static <T> ArrayList<T> findAll(SceneObject root, Class<T> type) {
        ArrayList<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container3d) {
            for (SceneObject child : ((Container3d) root).children()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /**
     * Opens the launcher menu (Home.showMenu), drags its list up by the rows until the entry at the
     * index is on the screen, and taps the entry where it is drawn.
     */
    public static void tapMenuEntry(int index) {
        Home.getInstance().showMenu();
        drawFor(500);
        SceneObject entry = findAll(ManagerRegistry.preferenceManager.getPreferences(), ActionItem.class).get(index);
        for (int i = 0; i < 3 && screenPoint(entry)[1] - entry.minY() > HEIGHT; i++) {
            swipe(WIDTH / 2f, HEIGHT * 3 / 4f, WIDTH / 2f, HEIGHT / 4f, 10);
            drawFor(500);
        }
        assertTrue(screenPoint(entry)[1] - entry.minY() <= HEIGHT);
        SettingsPagesTest.tapRow(entry);
    }

    /** What the home screen holds: the pages with each shortcut's title and cell, and the dock. */
    public static String describe() {
        StringBuilder out = new StringBuilder();
        ArrayList<ItemContainer> pages = pages();
        out.append("Home screen: ").append(pages.size()).append(" pages, current page ")
                .append(ManagerRegistry.workspace.getCurrentPageId()).append('\n');
        for (ItemContainer page : pages) {
            ArrayList<SelectableItem> items = shortcuts(page);
            out.append("  page ").append(page.getPageId()).append(": ").append(items.size()).append(" shortcuts\n");
            for (SelectableItem item : items) {
                ItemInfo info = item.getInfo();
                out.append("    ").append(item.getTitle())
                        .append("  cell (").append(info.cellXH).append(", ").append(info.cellYH).append(")\n");
            }
        }
        ArrayList<SelectableItem> dock = dock();
        out.append("  dock: ").append(dock.size()).append(" items");
        for (SelectableItem item : dock) {
            out.append("  ").append(item.getTitle());
        }
        out.append('\n');
        return out.toString();
    }

    @Test
    public void startAndPrint() {
        start(30);
        System.out.print(describe());
    }
}
