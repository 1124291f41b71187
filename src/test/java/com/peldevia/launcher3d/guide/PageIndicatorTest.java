package com.peldevia.launcher3d.guide;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A sideways drag along the page indicator turns the desktop page.
 * From the start the indicator takes a swipe up where it is drawn, which enters edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PageIndicatorTest {

    @Test
    public void dragAlongTheIndicatorTurnsThePage() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        ItemContainer next = workspace.getCurrentPage().getNextPage();
        MouseListener indicator = workspace.getPageIndicator().getMouseEventListener();

        // The calls the touch controller makes for a finger held on the indicator and drawn left.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 1850, 0);
        indicator.onLongPress(down);
        for (int x = 850; x >= 200; x -= 50) {
            indicator.onDoubleTap(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 1850, 0));
            StartHome.drawFrame();
        }
        indicator.onShowPress(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 200, 1850, 0));
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertSame(next, workspace.getCurrentPage());
    }

    @Test
    public void aSwipeUpFromTheIndicatorEntersEditMode() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        // The indicator's dots sit on the bottom edge of the screen.
        float[] at = StartHome.screenPoint(workspace.getPageIndicator());
        StartHome.swipe(at[0], at[1] - 20, at[0], at[1] - 520, 8);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 3));
    }
}
