package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The paged drawer, driven from Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerScreenTest {

    static boolean atCells(CarouselGroup page) {
        for (int i = 0; i < page.numChildren(); i++) {
            SceneObject item = (SceneObject) page.children().get(i);
            Number3d cell = (Number3d) DrawerScreen.gridPositions.get(i);
            if (Math.abs(item.position().x - cell.x) > 0.5f || Math.abs(item.position().y - cell.y) > 0.5f) {
                return false;
            }
        }
        return true;
    }

    static ArrayList<String> titles(CarouselGroup page) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Object item : page.children()) {
            titles.add(((SelectableItem) item).getTitle());
        }
        return titles;
    }

    /** The drawer opened from Home by a swipe up the empty desktop, once it takes touches and its icons have settled. */
    public static DrawerScreen open() {
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        StartHome.swipe(540, 1400, 540, 500, 8);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == drawer && drawer.mouseEnabled()));
        StartHome.drawUntil(() -> atCells(drawer.getActivePage()));
        return drawer;
    }

    /** The button of the drawer's bottom bar at the index: home, more, search. */
    public static SceneObject button(DrawerScreen drawer, int index) {
        return (SceneObject) ((Container3d) StartHome.find(drawer, DrawerView.class).children().get(0)).children().get(index);
    }

    /** The drawer opens from the desktop with its transition, pages through the apps in a grid, and Back or its home button closes it. */
    @Test
    public void drawerOpensPagesAndCloses() {
        for (int i = 0; i < 4; i++) {
            StartHome.installApp("com.example.extra" + i, "Extra " + i);
        }
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final DrawerScreen drawer = workspace.getAddCell();
        // The drawer grid settings: 3 x 3, re-read by the drawer.
        SettingsStore.setGridAuto(false);
        SettingsStore.setGridSize(3, 3);
        drawer.applyGridSize(3, 3);
        assertEquals(9, DrawerScreen.pageSize);

        open();
        assertTrue(atCells(drawer.getActivePage()));
        CarouselGroup first = drawer.getActivePage();
        assertEquals(0, first.getPageIndex());
        assertEquals(9, first.numChildren());
        ArrayList<String> all = titles(first);

        // A swipe to the left, begun on an icon, turns to the second page, which holds the rest.
        float[] icon = StartHome.screenPoint((SceneObject) first.getChildAt(5));
        StartHome.swipe(icon[0], icon[1], icon[0] - 700, icon[1], 6);
        assertTrue(StartHome.drawUntil(() -> drawer.getActivePage() != first && drawer.getPager().isIdle()));
        CarouselGroup second = drawer.getActivePage();
        assertEquals(1, second.getPageIndex());
        assertTrue(second.visible());
        assertTrue(atCells(second));
        all.addAll(titles(second));
        for (String[] app : StartHome.APPS) {
            assertTrue(app[1] + " in " + all, all.contains(app[1]));
        }
        assertTrue(all.contains("Extra 3"));

        // Back leaves the drawer; its transition takes the icons off their cells.
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> workspace.getCurrentPage() != drawer && !atCells(second)));
        assertSame(drawer.getPager(), drawer.getState());

        // So does its home button, which the dock's pager, drawn over the bar, leaves to it.
        open();
        StartHome.tap(StartHome.screenPoint(button(drawer, 0)));
        assertTrue(StartHome.drawUntil(() -> workspace.getCurrentPage() != drawer));
    }
}
