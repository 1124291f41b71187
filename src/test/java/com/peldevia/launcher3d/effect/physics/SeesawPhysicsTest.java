/*
 * Robolectric test that switches the icon manager to its physics page state, which must set
 * physics mode 1, and moves to the first page. It then drags from x 900 to 500 in ten 40-pixel
 * steps and expects the first shortcut's x rotation to move more than one degree from rest. Going
 * back with selectPrevious must set mode 0 and, once scrolling stops, leave the physics page.
 */
package com.peldevia.launcher3d.effect.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.effect.physics.state.PageState;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The Box2D seesaw pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SeesawPhysicsTest {

    /** In physics mode a page dragged aside tips the seesaw, stepped with each frame, and its icons tilt with it. */
    @Test
    public void draggedPageTiltsItsIcons() {
        StartHome.start(3);
        ScreenSwitcher switcher = ManagerRegistry.cameraManager.iconManager;
        // State 1 is taken as the physics page state; switchTo must report success.
        assertTrue(switcher.switchTo((PageState) switcher.states.get(1)));
        assertTrue(switcher.isPhysicsPage());
        assertEquals(1, SettingsStore.getPhysicsMode());
        // The first page holds the apps.
        final ItemContainer page = StartHome.pages().get(0);
        ManagerRegistry.workspace.switchTo(page, null, null);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == page));
        final SelectableItem icon = StartHome.shortcuts(page).get(0);
        // One frame is drawn before the rest angle is read, so it comes from the settled page.
        StartHome.drawFrame();
        final float rest = icon.rotation().x;

        StartHome.touch(MotionEvent.ACTION_DOWN, 900, 1000);
        for (int i = 1; i <= 10; i++) {
            StartHome.pass(10);
            // The finger steps 900 - 40 * i: 860, 820 and on to 500 at i = 10, with 10 ms between
            // moves.
            StartHome.touch(MotionEvent.ACTION_MOVE, 900 - 40 * i, 1000);
        }
        // The tilt is polled over frames because the seesaw is stepped once per frame.
        assertTrue(StartHome.drawUntil(() -> Math.abs(icon.rotation().x - rest) > 1f));
        StartHome.touch(MotionEvent.ACTION_UP, 500, 1000);

        switcher.selectPrevious();
        assertEquals(0, SettingsStore.getPhysicsMode());
        assertTrue(StartHome.drawUntil(() -> !ManagerRegistry.workspace.getScrollAnimator().isRunning()));
        assertNotEquals(true, switcher.isPhysicsPage());
    }
}
