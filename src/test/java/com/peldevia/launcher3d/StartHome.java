package com.peldevia.launcher3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.bubble.ItemActionButton;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.services.NotifierClient;
import com.peldevia.launcher3d.utils.StringUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;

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
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : APPS) {
            ComponentName component = new ComponentName(app[0], app[0] + ".MainActivity");
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = app[1];
            activity.applicationInfo.nonLocalizedLabel = app[1];
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    /** Installs the apps, starts Home and draws the given number of frames. */
    public static ActivityController<Home> start(int frames) {
        installApps();
        // The notifier companion app is not installed: binding its service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(NotifierClient.PACKAGE, NotifierClient.PACKAGE + ".NotifierService"));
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
