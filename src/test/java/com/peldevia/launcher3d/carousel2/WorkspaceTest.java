package com.peldevia.launcher3d.carousel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The desktop driven from Home by touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkspaceTest {

    /** A swipe to the left turns to the next page of the saved order, which settles and is kept. */
    @Test
    public void swipeTurnsToTheNextPage() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        assertEquals(3, workspace.getPageCount() - 1);
        ItemContainer first = workspace.getCurrentPage();
        assertEquals(1, first.getPageId());
        ItemContainer next = first.getNextPage();
        assertEquals(2, next.getPageId());

        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertSame(next, workspace.getCurrentPage());
        assertSame(workspace.getContentNode(), next.parent());
        assertEquals(2, SettingsStore.getSelectedPageId());
    }

    /** In edit mode a fast fling takes the page under the finger; a while later edit mode is left on it. */
    @Test
    public void flingInEditModeTakesThePageUnderTheFinger() {
        Home home = StartHome.start(3).get();
        final Workspace workspace = ManagerRegistry.workspace;
        enterEditMode(workspace);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !workspace.getBackHandler().isExpanded()));
        final ItemContainer third = workspace.findPageById(3);
        float[] at = StartHome.screenPoint(third);

        // A fast swipe over the row of pages, ending on the third.
        StartHome.swipe(300, at[1], at[0], at[1], 3);
        assertSame(third, workspace.getCurrentPage());
        StartHome.pass(1400);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 2));
        assertSame(third, workspace.getCurrentPage());
    }

    /** A drag up from the page indicator enters edit mode with the page wheel out; Back leaves. */
    @Test
    public void dragUpFromTheIndicatorEntersEditModeAndBackLeavesIt() {
        Home home = StartHome.start(3).get();
        final Workspace workspace = ManagerRegistry.workspace;
        enterEditMode(workspace);
        assertEquals(3, workspace.getViewMode());

        // Back turns the wheel in first, a second Back leaves edit mode.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !workspace.getBackHandler().isExpanded()));
        assertEquals(3, workspace.getViewMode());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 2));
        assertSame(workspace.getContentNode(), workspace.getCurrentPage().parent());
    }

    /** By touch, "+" adds a page and a page dragged onto the delete card is deleted; the order is saved on collapse. */
    @Test
    public void wheelAddsAndDeletesPagesAndSavesTheOrder() {
        Home home = StartHome.start(3).get();
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = enterEditMode(workspace);

        // A tap on the "+" placeholder makes it a page.
        ItemContainer added = wheel.addingItem;
        StartHome.tap(StartHome.screenPoint(added));
        assertEquals(5, workspace.getPageCount());
        StartHome.drawFor(600);

        // A page held on the wheel, dragged down onto the delete card and let go there is deleted.
        float[] at = onWheel(workspace.findPageById(2));
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        ItemContainer held = wheel.draggedItem;
        int id = held.getPageId();
        at = StartHome.moveFinger(at, StartHome.screenPoint(wheel.deletePanel));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !wheel.removing));
        assertFalse(workspace.pageList.contains(held));

        // After a delete "+" still adds pages, the second one the deleted page reused.
        StartHome.tap(StartHome.screenPoint(wheel.addingItem));
        StartHome.drawFor(600);
        StartHome.tap(StartHome.screenPoint(wheel.addingItem));
        assertEquals(6, workspace.getPageCount());
        assertEquals(3, workspace.getViewMode());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !wheel.isExpanded()));
        // The add page keeps its -1 in the order, which the next start skips.
        ArrayList<String> order = new ArrayList<String>(Arrays.asList(SettingsStore.getAllowedPageIds().split(",")));
        assertEquals(6, order.size());
        // The deleted page came back, with its id, for the second "+".
        assertTrue(order.containsAll(Arrays.asList("-1", "" + added.getPageId(), "" + id)));
        assertSame(held, held.content.parent());
    }

    /** Of three pages two are deleted on the wheel, the last is kept, and Back closes the wheel on it. */
    @Test
    public void theLastPageIsNotDeletedAndBackClosesTheWheel() {
        Home home = StartHome.start(3).get();
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = openWheel(workspace);
        for (int i = 0; i < 3; i++) {
            float[] at = onWheel(workspace.pageList.get(1));
            StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
            StartHome.pass(700);
            at = StartHome.moveFinger(at, StartHome.screenPoint(wheel.deletePanel));
            StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
            assertTrue(StartHome.drawUntil(() -> !wheel.removing));
        }
        ItemContainer last = wheel.draggedItem;
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !wheel.isExpanded()));
        assertSame(last, workspace.getCurrentPage());
        // After a restart the kept page is the only one.
        StartHome.startInstalled(3);
        assertEquals(2, ManagerRegistry.workspace.getPageCount());
        assertEquals(last.getPageId(), ManagerRegistry.workspace.getFirstPage().getPageId());
    }

    /** Right after "+" adds a page, page 3 and then page 1 are each held and let go on the delete card; they stay gone after a restart. */
    @Test
    public void pagesAreHeldAndDeletedRightAfterAnAdd() {
        ActivityController<Home> controller = StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = openWheel(workspace);
        int added = wheel.addingItem.getPageId();
        StartHome.tap(StartHome.screenPoint(wheel.addingItem));
        StartHome.drawFor(600);

        // Each at its middle.
        ItemContainer[] held = {workspace.findPageById(3), workspace.findPageById(1)};
        for (int i = 0; i < 2; i++) {
            float[] at = onWheel(held[i]);
            StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
            StartHome.pass(700);
            assertSame(held[i], wheel.draggedItem);
            at = StartHome.moveFinger(at, StartHome.screenPoint(wheel.deletePanel));
            StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
            assertTrue(StartHome.drawUntil(() -> !wheel.removing));
            assertFalse(workspace.pageList.contains(held[i]));
            StartHome.drawFor(300);
        }
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !wheel.isExpanded()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        assertEquals(3, ManagerRegistry.workspace.getPageCount());
        assertEquals(Arrays.asList("-1", "" + added, "2"), Arrays.asList(SettingsStore.getAllowedPageIds().split(",")));
    }

    /** By touch the wheel turns, a page dropped on another's slot takes it, and a page tapped twice becomes current. */
    @Test
    public void wheelTurnsReordersAndMakesAPageCurrent() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = enterEditMode(workspace);

        float turned = wheel.wheelGroup.rotation().y;
        StartHome.swipe(300, 400, 0, 400, 6);
        assertTrue(StartHome.drawUntil(() -> !wheel.wheelGroup.getAnimationObjectState()));
        assertNotEquals(turned, wheel.wheelGroup.rotation().y, 1);

        float[] at = onWheel(workspace.findPageById(3));
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        ItemContainer held = wheel.draggedItem;
        assertNotSame(workspace.getCurrentPage(), held);
        at = StartHome.moveFinger(at, onWheel(workspace.getFirstPage()));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertSame(held, workspace.getFirstPage());

        // The page of the last slot, now page 2, takes taps at its middle.
        StartHome.drawFor(600);
        ItemContainer last = workspace.findPageById(2);
        at = onWheel(last);
        StartHome.tap(at);
        StartHome.tap(at);
        assertSame(last, workspace.getCurrentPage());
    }

    /** A page held where it is drawn is the one taken and keeps its slot, on a fresh wheel, after a move, after "+", after a turn and after a restart; pages are deleted and made current there, and the order is kept. */
    @Test
    public void eachPageOnTheWheelTakesTheTouchesWhereItIsDrawn() {
        ActivityController<Home> controller = StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = openWheel(workspace);
        eachPageIsHeldWhereItIsDrawn(workspace, wheel);

        // The page of the last slot carried to the middle of the first takes its slot.
        ItemContainer moved = workspace.findPageById(3);
        float[] at = onWheel(moved);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        at = StartHome.moveFinger(at, onWheel(workspace.findPageById(1)));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertSame(moved, workspace.getFirstPage());
        eachPageIsHeldWhereItIsDrawn(workspace, wheel);

        StartHome.tap(StartHome.screenPoint(wheel.addingItem));
        eachPageIsHeldWhereItIsDrawn(workspace, wheel);
        StartHome.swipe(300, 400, 0, 400, 6);
        assertTrue(StartHome.drawUntil(() -> !wheel.wheelGroup.getAnimationObjectState()));
        eachPageIsHeldWhereItIsDrawn(workspace, wheel);

        // The page in the last slot is deleted; the one in the first slot is tapped twice and becomes current.
        ItemContainer deleted = workspace.pageList.get(workspace.getPageCount() - 1);
        at = onWheel(deleted);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        at = StartHome.moveFinger(at, StartHome.screenPoint(wheel.deletePanel));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !wheel.removing));
        assertFalse(workspace.pageList.contains(deleted));
        StartHome.drawFor(300);
        at = onWheel(moved);
        StartHome.tap(at);
        StartHome.tap(at);
        assertSame(moved, workspace.getCurrentPage());
        ArrayList<Integer> order = pageIds(workspace);
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !wheel.isExpanded()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        final Workspace restarted = ManagerRegistry.workspace;
        assertEquals(order, pageIds(restarted));
        eachPageIsHeldWhereItIsDrawn(restarted, openWheel(restarted));
    }

    private static ArrayList<Integer> pageIds(Workspace workspace) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ItemContainer page : workspace.pageList) {
            if (page.getPageId() != -1 && !page.isDocked()) {
                ids.add(page.getPageId());
            }
        }
        return ids;
    }

    /** Each page whose middle is on the screen is held there and let go: it is the page taken, and it keeps its slot. */
    private static void eachPageIsHeldWhereItIsDrawn(Workspace workspace, final Carousel wheel) {
        StartHome.drawFor(600);
        int held = 0;
        for (final ItemContainer page : new ArrayList<ItemContainer>(workspace.pageList)) {
            float[] at = onWheel(page);
            if (page.getPageId() == -1 || page.isDocked() || at[0] < 0 || at[0] > StartHome.WIDTH || at[1] < 0 || at[1] > StartHome.HEIGHT) {
                continue;
            }
            int slot = page.getSlotIndex();
            StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
            StartHome.pass(700);
            assertSame(page, wheel.draggedItem);
            StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
            assertTrue(StartHome.drawUntil(() -> page.parent() == wheel.wheelGroup && page.mouseEnabled()));
            StartHome.drawFrame();
            assertEquals(slot, page.getSlotIndex());
            held++;
        }
        assertTrue(held > 1);
    }

    /** A swipe up from the page indicator; the page wheel comes out. */
    private static Carousel openWheel(Workspace workspace) {
        float[] dot = StartHome.screenPoint(workspace.getHomeScroller());
        StartHome.swipe(dot[0], dot[1], dot[0], dot[1] - 600, 8);
        final Carousel wheel = workspace.getBackHandler();
        assertTrue(StartHome.drawUntil(() -> wheel.isExpanded() && !wheel.animating));
        return wheel;
    }

    /** Where a page on the wheel is drawn on the screen. */
    private static float[] onWheel(ItemContainer page) {
        float[] m = page.getSceneObject().AABB_MATRIX;
        return new float[] {StartHome.WIDTH / 2f * (1 + m[12] / m[15]), StartHome.HEIGHT / 2f * (1 - m[13] / m[15])};
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** The calls a drag up from the page indicator makes; edit mode is entered and the wheel comes out. */
    private static Carousel enterEditMode(final Workspace workspace) {
        ScrollAnimator scroller = workspace.getPageScroller();
        scroller.beginVerticalDrag();
        scroller.dragVertical(event(MotionEvent.ACTION_DOWN, 540, 1800), event(MotionEvent.ACTION_MOVE, 540, 1200));
        scroller.endVerticalDrag(event(MotionEvent.ACTION_UP, 540, 1200));
        final Carousel wheel = workspace.getBackHandler();
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 3 && wheel.isExpanded() && !wheel.animating));
        return wheel;
    }
}
