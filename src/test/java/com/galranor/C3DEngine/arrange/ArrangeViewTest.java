/*
 * Checks ArrangeView end to end on a started launcher: shortcuts from the first page are moved
 * into it, the first is held and dragged to the third slot, back returns them to the page, and
 * after the activity is destroyed and started again each item stands within one pixel of where it
 * was handed back. The drag goes through StartHome.touch in screen pixels, so panel positions are
 * first converted from the content's local space.
 */
package com.galranor.C3DEngine.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The arrange view holds items, reorders them by drag and hands them back;
 * where it hands them back, they are after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ArrangeViewTest {

    /** Where a point of the panel's content shows on the screen. */
    static float[] screenPoint(ReorderPanel panel, Number3d local) {
        // localToGlobal gives scene coordinates with the origin at the centre and y up; adding
        // half the width and flipping y around half the height gives screen pixels, so scene (0,
        // 0) maps to (WIDTH/2, HEIGHT/2) and scene y 100 lands 100 pixels above the centre.
        Number3d p = panel.getContent().localToGlobal(local.clone());
        return new float[]{p.x + StartHome.WIDTH / 2f, StartHome.HEIGHT / 2f - p.y};
    }

    @Test
    public void holdsReordersAndHandsBackItemsWhichKeepTheirPlaces() {
        ActivityController<Home> controller = StartHome.start(1);
        ItemContainer page = StartHome.pages().get(0);
        ArrayList<SelectableItem> items = StartHome.shortcuts(page);
        // At least three shortcuts are needed for a move to slot 2.
        assertTrue(items.size() >= 3);
        ArrangeView arrange = new ArrangeView(page, true);
        arrange.moveTo(200, 200);
        arrange.addItems(new ArrayList<SelectableItem>(items));
        StartHome.drawFrame();
        ReorderPanel panel = arrange.touchHandler;
        assertEquals(items, panel.getChildren());
        for (int i = 0; i < items.size(); i++) {
            // Added items take indices from 0 in list order.
            assertEquals(i, items.get(i).getIndex());
        }

        // The first item is held and dragged over the third slot: the two before it move up one.
        SelectableItem first = items.get(0);
        // Waits until the view has settled and the first item is within a pixel of slot 0, so the
        // press lands on the item rather than on where it is still moving to.
        StartHome.drawUntil(() -> arrange.settled
                && Math.abs(first.position().x - panel.getPosition(0).x) < 1
                && Math.abs(first.position().y - panel.getPosition(0).y) < 1);
        float[] from = screenPoint(panel, first.position());
        float[] to = screenPoint(panel, panel.getPosition(2));
        StartHome.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The press is held 600 before any move so the item is taken as held; a 70 pixel step and
        // a short pass come before the jump to the target slot.
        StartHome.pass(600);
        StartHome.touch(MotionEvent.ACTION_MOVE, from[0] + 70, from[1]);
        StartHome.pass(10);
        StartHome.touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        assertEquals(2, first.getIndex());
        assertEquals(0, items.get(1).getIndex());
        assertEquals(1, items.get(2).getIndex());

        // Back hands them back to the page, where they stand.
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Positions are read right after back and keyed by title, since after the restart the
        // items are new objects and only titles link them.
        HashMap<String, Number3d> places = new HashMap<String, Number3d>();
        for (SelectableItem item : items) {
            assertTrue(page.getItems().contains(item));
            places.put(item.getTitle(), item.position().clone());
        }
        // The view leaves its parent only after frames are drawn, so frames are drawn until it
        // does.
        StartHome.drawUntil(() -> arrange.parent() == null);
        assertSame(null, arrange.parent());

        // Called before teardown; the restart below reads positions back from what was stored.
        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(1);
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            // A tolerance of one pixel each way on x and y.
            assertEquals(places.get(item.getTitle()).x, item.position().x, 1);
            assertEquals(places.get(item.getTitle()).y, item.position().y, 1);
        }
    }
}
