/*
 * Exercises the floating bubble through the running Home under Robolectric. Each test waits for
 * the bubble's animation to settle, then feeds it taps, swipes or direct listener calls. It then
 * reads state from BubbleWindow, its menu and SettingsStore. openMenu is the shared entry for the
 * menu tests: it waits, taps the bubble, and waits again for the page animation, so the menu's
 * children are in place. The menu's bottomPanel field and the carousel's currentPage field are
 * private and are read by reflection.
 */
package com.peldevia.launcher3d.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.carousel.Carousel;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.shortcut.view.element.AppDrawerShortcut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The floating bubble is dragged and snaps to the nearest edge, where it is kept; a
 * tap opens its menu, whose "+" enters edit, and Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BubbleWindowTest {

    @Test
    public void tapOpensTheMenuAndBackClosesIt() {
        Home home = StartHome.start(3).get();
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // drawUntil draws frames until the condition holds and returns false if it never does, so
        // a bubble that never settles fails the test here.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(window.expanded);

        // Back goes through Home's onKeyDown as the real key would. One frame lets the close take
        // effect before the check.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFrame();
        assertFalse(window.expanded);
    }

    @Test
    public void dragSnapsToTheNearestEdgeAndThePositionIsKept() {
        StartHome.start(3);
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // This same vector is read after the drop, so the assertions rely on position() giving the
        // live value.
        final Number3d bubble = window.getBubble().position();
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        // Long-press picks the bubble up, the finger moves right and up, and is lifted.
        MouseListener touch = window.getBubble().getPage().getMouseEventListener();
        // The down event is at pixel (80, 1620). At 360dp by 640dp and xxhdpi (factor 3) the
        // screen is 1080 by 1920, so this point is near the bottom-left corner.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 1620, 0);
        // The listener is called directly, in this order, to act out the gesture: the long press
        // picks the bubble up, onDoubleTap with a MOVE event drags it, and onDown and onShowPress
        // with UP events drop it.
        touch.onLongPress(down);
        touch.onRelease(down);
        // x 900 is past the middle of 1080, which is 540, so the right edge is the nearest one.
        touch.onDoubleTap(down, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 900, 900, 0));
        touch.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, 900, 0));
        touch.onShowPress(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, 900, 0));
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));

        // Nearest to the right edge: it lands a bubble's size in from it, up where it was dropped.
        assertEquals(ScreenLayout.boundRight - 80f * ScreenLayout.scale, bubble.x, 0.5f);
        // Dropped 900 px from the top, it stays well above the bottom bound instead of going back
        // down.
        assertTrue(bubble.y > ScreenLayout.boundBottom + 300f * ScreenLayout.scale);
        // The snapped position must match the stored portrait position to within half a unit on
        // each axis.
        Number3d saved = SettingsStore.getPortraitBubblePosition();
        assertEquals(bubble.x, saved.x, 0.5f);
        assertEquals(bubble.y, saved.y, 0.5f);
    }

    /** A swipe over the menu's paged row of actions turns its page. */
    @Test
    public void aSwipeOverTheBottomRowTurnsItsPage() {
        StartHome.start(3);
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getPage().getAnimationObjectState()));
        Carousel row = ReflectionHelpers.getField(window.getMenu(), "bottomPanel");
        float[] at = StartHome.screenPoint(row);
        // A swipe 400 px leftward in 10 steps, across the row's centre, is expected to leave the
        // row on page 1.
        StartHome.swipe(at[0] + 200, at[1], at[0] - 200, at[1], 10);
        assertEquals(1, (int) ReflectionHelpers.getField(row, "currentPage"));
    }

    @Test
    public void plusInTheMenuEntersEdit() {
        StartHome.start(3);
        BubbleWindow window = openMenu();
        // If the menu holds several ItemActionButton children, the last one is used. The tap below
        // needs at least one.
        ItemActionButton row = null;
        for (SceneObject child : window.getMenu().children()) {
            if (child instanceof ItemActionButton) {
                row = (ItemActionButton) child;
            }
        }
        StartHome.tap(StartHome.screenPoint(row.addButton));
        // After the tap the row is active, its add button is detached from the scene, and the
        // animation manager's edit menu reports open.
        assertTrue(row.active);
        assertNull(row.addButton.parent());
        assertTrue(ManagerRegistry.animationManager.editMenu.isOpened());
    }

    /** A tap on an action icon of the menu runs its action; "unread" opens the notifier app. */
    @Test
    public void anActionIconTappedRunsItsAction() {
        Home home = StartHome.start(3).get();
        // Every icon in the opened menu whose info index is ACTION_UNREAD is tapped. Home is then
        // expected to start an activity in the notifier package.
        for (AppDrawerShortcut icon : StartHome.findAll(openMenu().getMenu(), AppDrawerShortcut.class)) {
            if (((LauncherShortcut3DInfo) icon.getInfo()).index == ActionManager.ACTION_UNREAD) {
                StartHome.tap(StartHome.screenPoint(icon));
            }
        }
        assertEquals("com.peldevia.launcher3d.services.notifier",
                shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A tap on the bubble opens its menu. */
    public static BubbleWindow openMenu() {
        // ManagerRegistry.bubbleWindow is set up by the running Home, so openMenu is only called
        // after StartHome.start.
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        // The second wait is on the bubble's page, which animates while the menu opens.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getPage().getAnimationObjectState()));
        return window;
    }
}
