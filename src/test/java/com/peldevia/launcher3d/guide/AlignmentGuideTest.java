/*
 * Drives one launcher scenario on a Robolectric screen: an icon is put into snap-line mode through
 * its menu, dragged by synthetic touches toward another icon's column, and checked to line up with
 * it. After the finger lifts, the test checks that the pin is released and that a later long press
 * still drags an icon. It then checks that the snapped position survives a full activity restart.
 * Screen points come from scene positions as 540 + x and 960 - y, so the scene origin is the
 * screen centre and scene y points up.
 */
package com.peldevia.launcher3d.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * An icon on snap lines, dragged near a neighbour's column, lines up with it;
 * it is there after a restart; the next long press picks an icon up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AlignmentGuideTest {

    @Test
    public void draggedIconSnapsToTheNeighbourColumnWithinTheThresholdAndIsKeptThere() {
        ActivityController<Home> controller = StartHome.start(3);
        ArrayList<SelectableItem> items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        SelectableItem icon = items.get(0);
        // The loop keeps the last item more than 100 units away sideways from the first icon, so
        // the drag crosses into a clearly different column; the test needs at least one such item
        // on the page.
        SelectableItem neighbour = null;
        for (SelectableItem item : items) {
            if (Math.abs(item.position().x - icon.position().x) > 100) {
                neighbour = item;
            }
        }
        // The icon menu's "snap lines".
        IconMenuTest.choose(icon, 7);
        // Being pinned is how the test sees that the menu choice switched the icon into snap-line
        // mode.
        assertTrue(icon.isPinned());

        // Scene to screen: a scene point (-300, 500) becomes screen (240, 460).
        float x = 540 + icon.position().x;
        float y = 960 - icon.position().y;
        // The target sits 10 px right of the neighbour's column and 60 px lower, close enough for
        // the column to catch x while y simply follows the finger.
        float toX = 540 + neighbour.position().x + 10;
        float toY = y + 60;
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        // The finger stays down for 700 ms before any move, so the press is held rather than
        // tapped.
        StartHome.pass(700);
        // Twenty 10 ms steps, each i/20 of the way along a straight line; at i = 10 the finger is
        // halfway between start and target.
        for (int i = 1; i <= 20; i++) {
            StartHome.pass(10);
            StartHome.touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20, y + (toY - y) * i / 20);
        }
        // x must equal the column exactly (delta 0), while y only has to match the finger within
        // 1, because only the column snaps.
        assertEquals(neighbour.position().x, icon.position().x, 0);
        assertEquals(960 - toY, icon.position().y, 1);
        StartHome.touch(MotionEvent.ACTION_UP, toX, toY);
        // The unpin can take frames after the release, so frames are drawn until it shows.
        assertTrue(StartHome.drawUntil(() -> !icon.isPinned()));
        // The next long press picks another icon up.
        StartHome.drawFor(500);
        StartHome.pickUp(neighbour);
        assertTrue(((IconDragHandler) neighbour.getMouseEventListener()).isDragging());
        // The picked-up neighbour is released where it already sits, so its place does not change.
        StartHome.touch(MotionEvent.ACTION_UP, 540 + neighbour.position().x, 960 - neighbour.position().y);

        // The restart below reads positions back from storage, so the save is awaited before the
        // activity is torn down.
        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        for (SelectableItem item : StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage())) {
            // Items are new objects after the restart, so the moved icon is found again by its
            // title; if no title matches, nothing is asserted.
            if (item.getTitle().equals(icon.getTitle())) {
                assertEquals(neighbour.position().x, item.position().x, 0);
                assertEquals(960 - toY, item.position().y, 1);
            }
        }
    }
}
