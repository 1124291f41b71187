package com.peldevia.launcher3d.allapps.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;
import com.peldevia.launcher3d.folder.preview.cell.TitleCell;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.tips.TipsManager;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The all-apps list, opened from Home by the search action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppDrawerTest {

    /** The list open in the scene: found through a section cell in the layer it pushed. */
    static AppDrawer open(SceneObject node) {
        if (node instanceof BaseCell) {
            return ((BaseCell) node).getFolder();
        }
        if (node instanceof Container3d) {
            for (Object child : ((Container3d) node).children()) {
                AppDrawer drawer = open((SceneObject) child);
                if (drawer != null) {
                    return drawer;
                }
            }
        }
        return null;
    }

    static AppDrawer openList() {
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_SEARCH);
        StartHome.drawFrame();
        return open(ManagerRegistry.iconManager.getRoot());
    }

    static void back() {
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFrame();
    }

    static ArrayList<String> keys(AppDrawer drawer) {
        ArrayList<String> keys = new ArrayList<String>();
        for (Object cell : drawer.getItems()) {
            if (cell instanceof TitleCell) {
                keys.add(((TitleCell) cell).getTitle());
            }
        }
        return keys;
    }

    static TitleCell section(AppDrawer drawer, String key) {
        for (Object cell : drawer.getItems()) {
            if (cell instanceof TitleCell && ((TitleCell) cell).getTitle().equals(key)) {
                return (TitleCell) cell;
            }
        }
        return null;
    }

    /** The list opens with the search and recent tiles and one section per initial, and Back closes it. */
    @Test
    public void listOpensInSectionsAndClosesOnBack() {
        StartHome.installApp("com.example.clock", "24 Clock");
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        AppDrawer drawer = openList();
        assertNotNull(drawer);
        assertTrue(ManagerRegistry.iconManager.hasLayers());
        assertNotNull(drawer.appPage.parent());
        assertSame(drawer.placeholderPage, drawer.getItems().get(0));
        // Camera, 24 Clock, Launcher 3D, Mail, Maps, Music, Notes.
        assertEquals("[#, C, L, M, N]", keys(drawer).toString());
        assertEquals(3, section(drawer, "M").getItemCount());

        back();
        assertNull(drawer.getRootContainer().parent());
        assertTrue(drawer.getItems().isEmpty());
        assertFalse(ManagerRegistry.iconManager.hasLayers());
    }

    /** The first opening plays the gesture tip 14, which blocks input until it ends; later openings skip it. */
    @Test
    public void gestureTipPlaysOnce() {
        StartHome.start(3);
        TipsManager.setEnabled(14, true, true);
        final AppDrawer drawer = openList();
        assertTrue(drawer.inTransition);
        assertFalse(drawer.getRootContainer().mouseEnabled());
        assertTrue(StartHome.drawUntil(() -> drawer.overlay != null));
        back();
        assertNotNull(drawer.getRootContainer().parent());
        // The tip runs for about four seconds.
        assertTrue(StartHome.drawUntil(() -> !drawer.inTransition) || StartHome.drawUntil(() -> !drawer.inTransition));
        assertTrue(drawer.getRootContainer().mouseEnabled());
        assertNull(drawer.overlay.parent());
        assertFalse(TipsManager.isEnabled(14));

        back();
        assertSame(drawer, openList());
        assertFalse(drawer.inTransition);
    }

    /** The swap arrow moves the handle to the other side; the side is kept on close. */
    @Test
    public void handleSideSwapsAndIsKept() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        AppDrawer drawer = openList();
        int mode = drawer.getMode();
        float x = drawer.draggable.position().x;
        drawer.placeholderPage.getFolder().toggleMode();
        assertEquals(mode == AppDrawer.MODE_HOME ? AppDrawer.MODE_APPS : AppDrawer.MODE_HOME, drawer.getMode());
        assertEquals(-x, drawer.draggable.position().x, 0.01f);
        back();
        assertEquals(drawer.getMode(), SettingsStore.getDrawerMode());
    }

    /** While the list is open an installed app joins its section and a removed one leaves it. */
    @Test
    public void installedAndRemovedAppsFollowWhileOpen() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        AppDrawer drawer = openList();
        assertNull(section(drawer, "Z"));
        StartHome.installApp("com.example.zoo", "Zoo");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zoo"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        StartHome.pass(100);
        assertEquals(1, section(drawer, "Z").getItemCount());

        int music = section(drawer, "M").getItemCount();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.music");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music"));
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        StartHome.pass(100);
        assertEquals(music - 1, section(drawer, "M").getItemCount());
    }

    /** A long press on the handle fans the sections out, the one under the finger grows, release folds them back. */
    @Test
    public void fanIndexFollowsTheFinger() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        AppDrawer drawer = openList();
        StartHome.pass(800);
        MouseListener handle = drawer.draggable.getMouseEventListener();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, 900, 0);
        handle.onLongPress(down);
        StartHome.drawFrame();
        assertTrue(drawer.scroller.laidOut);
        assertEquals(drawer.getItems().size(), drawer.scroller.slots.size());
        // Past the slop, then to the height of the first, the second and the last section.
        // The section at the finger's height grows, not the one below it.
        handle.onDoubleTap(down, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, 700, 0));
        int last = drawer.scroller.slots.size() - 1;
        for (int at : new int[] {0, 1, last}) {
            float y = ScreenLayout.halfHeight - ((AnimSlot) drawer.scroller.slots.get(at)).restPos.y;
            handle.onDoubleTap(down, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, y, 0));
            StartHome.drawFrame();
            for (int i = 0; i <= last; i++) {
                assertEquals(i == at, ((AnimSlot) drawer.scroller.slots.get(i)).targetScale == 1.5f);
            }
        }
        handle.onShowPress(down);
        assertFalse(drawer.scroller.laidOut);
    }

    /** A finger put down on the screen point and lifted; the tap is confirmed once the double-tap time has passed. */
    static void tapAt(float[] at) {
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.pass(400);
    }

    /** The search strip and the voice button start their searches; the recent tile shows the last launched app first. */
    @Test
    public void searchTileSearchesAndRecentTileShowsTheLastLaunched() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        for (String pkg : new String[] {"com.example.mail", "com.example.camera"}) {
            Home.getInstance().launch(new Intent().setComponent(new ComponentName(pkg, pkg + ".MainActivity")), null);
        }
        AppDrawer drawer = openList();
        // The search bar slides down into place.
        final SceneObject strip = ((Container3d) drawer.appPage.getChildAt(0)).getChildAt(0);
        assertTrue(StartHome.drawUntil(() -> strip.parent().position().y == -ScreenLayout.scaleValue(100)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        tapAt(StartHome.screenPoint(strip));
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ArrayList<GridMesh> buttons = StartHome.findAll(drawer.appPage, GridMesh.class);
        tapAt(StartHome.screenPoint(buttons.get(buttons.size() - 1)));
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        ArrayList<PlaceholderShortcut> recent = StartHome.findAll(drawer.placeholderPage, PlaceholderShortcut.class);
        assertEquals(2, recent.size());
        // The grid draws each shortcut at its stored offset, not at the shortcut's own position.
        ArrayList<IndexedGridLayout> grid = StartHome.findAll(drawer.placeholderPage, IndexedGridLayout.class);
        float[] at = StartHome.screenPoint(grid.get(0));
        Number3d offset = grid.get(0).getOffset(0);
        tapAt(new float[] {at[0] + offset.x, at[1] - offset.y});
        assertEquals("com.example.camera",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
