package com.peldevia.launcher3d.carousel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5: the desktop driven from Home by touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkspaceTest {

    /** Job 1: a swipe to the left turns to the next page of the saved order, which settles and is kept. */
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

    /** Job 1: in edit mode a fast fling takes the page under the finger; a while later edit mode is left on it. */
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

    /** Job 2: a drag up from the page indicator enters edit mode with the page wheel out; Back leaves. */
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

    /** Job 3: "+" adds a page, a page dragged off the wheel is deleted; the order is saved on collapse. */
    @Test
    public void wheelAddsAndDeletesPagesAndSavesTheOrder() {
        Home home = StartHome.start(3).get();
        final Workspace workspace = ManagerRegistry.workspace;
        final Carousel wheel = enterEditMode(workspace);

        // A tap on the "+" placeholder makes it a page.
        ItemContainer added = wheel.addingItem;
        added.getSceneObject().getMouseEventListener().onClick(event(MotionEvent.ACTION_UP, 540, 960));
        assertEquals(5, workspace.getPageCount());

        // Page 2 held, dragged down off the wheel and let go there is deleted.
        MouseListener page2 = workspace.findPageById(2).getSceneObject().getMouseEventListener();
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 540, 960);
        page2.onRelease(down);
        page2.onDoubleTap(down, event(MotionEvent.ACTION_MOVE, 540, 1700));
        page2.onShowPress(event(MotionEvent.ACTION_UP, 540, 1700));
        assertTrue(StartHome.drawUntil(() -> !wheel.removing));
        assertNotEquals(2, workspace.findPageById(2).getPageId());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !wheel.isExpanded()));
        // The add page keeps its -1 in the order, which the next start skips.
        ArrayList<String> order = new ArrayList<String>(Arrays.asList(SettingsStore.getAllowedPageIds().split(",")));
        Collections.sort(order);
        assertEquals(Arrays.asList("-1", "0", "1", "3"), order);
        assertEquals(0, added.getPageId());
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
