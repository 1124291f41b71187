/*
 * Tests that touches on Home's surface reach the mouse listener of the topmost scene object under
 * the finger. Log installs itself as an object's listener and records a fixed label for each
 * handler, and the assertions read those labels in order. square adds a 300 by 300 mesh to Home's
 * overlay, and touches go through StartHome, whose pass advances the looper clock so the gesture
 * timers fire. The tests cover plain, long and double taps, swipes, disabled touch, a second
 * finger, empty space and hidden objects.
 */
package com.galranor.C3DEngine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Touches reach the MouseListener of the topmost object under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TouchControllerTest {

    /** Logs each handler by the gesture its implementors read it as. */
    static class Log extends MouseListener {
        /**
         * Labels in call order; a plain tap gives down, tap up, up, tap, from onLongPress,
         * onHover, onShowPress and onClick.
         */
        final ArrayList<String> seen = new ArrayList<String>();

        Log(SceneObject target) {
            super(target);
            target.setMouseEventListener(this);
        }

        public void onLongPress(MotionEvent e) { seen.add("down"); }
        public void onShowPress(MotionEvent e) { seen.add("up"); }
        public void onHover(MotionEvent e) { seen.add("tap up"); }
        public void onClick(MotionEvent e) { seen.add("tap"); }
        public void onPress(MotionEvent e) { seen.add("show press"); }
        public void onRelease(MotionEvent e) { seen.add("long press"); }
        public void onDown(MotionEvent e) { seen.add("long press up"); }
        public void onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { seen.add("scroll"); }
        public void onDoubleTap(MotionEvent e1, MotionEvent e2) { seen.add("move"); }
        public void onDrag(MotionEvent e1, MotionEvent e2, float vx, float vy) { seen.add("fling"); }
        public void onSingleTapUp(MotionEvent e) { seen.add("scroll end"); }
        public void onCancel(MotionEvent e) { seen.add("double tap"); }
        public void onTouchEnd(MotionEvent e) { seen.add("second down"); }
        public void onTouchStart(MotionEvent e) { seen.add("second up"); }

        /**
         * Returns a copy and clears the log, so each gesture's assertions see only that gesture's
         * calls.
         */
        ArrayList<String> take() {
            ArrayList<String> out = new ArrayList<String>(seen);
            seen.clear();
            return out;
        }
    }

    /**
     * Each call adds a new mesh after the earlier ones, and the tests expect the one added last to
     * take the touch.
     */
    static Log square(Home home) {
        GridMesh mesh = new GridMesh(300, 300, false);
        mesh.calAABB();
        home.getHomeLayout().addOverlay(mesh);
        return new Log(mesh);
    }

    /**
     * Both pointers share x, and pointer 1 is 100 px below pointer 0; its times are the current
     * uptime, so it fits into a gesture already under way.
     */
    static MotionEvent twoFingers(int action, float x, float y) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[1].x = x;
        at[0].y = y;
        at[1].y = y + 100;
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gesturesReachTheTopmostObjectsListener() {
        Home home = StartHome.start(1).get();
        Log under = square(home);
        Log top = square(home);
        StartHome.drawFrame();
        // The screen centre, 540 by 960, where both squares are hit.
        float x = StartHome.WIDTH / 2f, y = StartHome.HEIGHT / 2f;

        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        // 400 ms lets the double-tap timeout run out, so the tap is confirmed and "tap" is logged
        // last.
        StartHome.pass(400);
        assertEquals(Arrays.asList("down", "tap up", "up", "tap"), top.take());

        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        // Holding for 600 ms before lifting turns the touch into a long press, with its press,
        // long-press and release labels.
        StartHome.pass(600);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        StartHome.pass(400);
        assertEquals(Arrays.asList("down", "show press", "long press", "long press up", "up"), top.take());

        // 300 px to the right in three 10 ms steps: moves and scrolls in between, ending with a
        // fling and the lift.
        StartHome.swipe(x, y, x + 300, y, 3);
        StartHome.pass(400);
        ArrayList<String> seen = top.take();
        assertEquals("down", seen.get(0));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("move", "scroll")));
        assertEquals(Arrays.asList("fling", "up"), seen.subList(seen.size() - 2, seen.size()));

        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        // A second tap 100 ms later falls inside the double-tap window, and the square below never
        // hears any of it.
        StartHome.pass(100);
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(top.seen.toString(), top.take().contains("double tap"));
        assertEquals(new ArrayList<String>(), under.seen);
    }

    @Test
    public void disabledTouchIsConsumedUntilTheGestureEndsAndEmptySpaceGoesToHome() {
        Home home = StartHome.start(1).get();
        Log top = square(home);
        StartHome.drawFrame();
        float x = StartHome.WIDTH / 2f, y = StartHome.HEIGHT / 2f;
        TouchController controller = TouchController.getInstance();

        controller.setTouchEnabled(false);
        // Touch is off at the down and back on before the up; the whole gesture must still be
        // swallowed, with nothing logged.
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        controller.setTouchEnabled(true);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        StartHome.pass(400);
        assertEquals(new ArrayList<String>(), top.seen);
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        StartHome.pass(400);
        assertEquals("down", top.take().get(0));

        // A second finger going down and up while the first holds the square.
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        home.getMainView().dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, x, y));
        home.getMainView().dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_2_UP, x, y));
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        ArrayList<String> seen = top.take();
        // Index above 0 because "down" comes first, and the second finger's up must follow its
        // down.
        assertTrue(seen.toString(), seen.indexOf("second down") > 0 && seen.indexOf("second up") > seen.indexOf("second down"));

        // Off the square the home handler takes the gesture.
        StartHome.touch(MotionEvent.ACTION_DOWN, x, 100);
        assertSame(controller.getListener(), controller.getCurrentFocus());
        StartHome.touch(MotionEvent.ACTION_UP, x, 100);
        assertEquals(new ArrayList<String>(), top.seen);

        // A hidden object takes no touches: the one under it does.
        Log under = square(home);
        Log over = square(home);
        StartHome.drawFrame();
        // Hidden after it has been drawn, the top square is passed over and the touch goes to the
        // one under it.
        over.target.visible(false);
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        assertEquals("down", under.take().get(0));
        assertEquals(new ArrayList<String>(), over.seen);
    }
}
