/*
 * Opens a BrightnessPanel on a fresh ClockContext after Home has started and waits 1.6 s of wall
 * time for it to unfold. It then feeds scroll events straight to the dial's and the brightness
 * control's listeners and reads the system settings back. The screen-off timeout is checked only
 * after close. The brightness is checked after each drag against its bounds.
 */
package com.peldevia.launcher3d.widget.cubeclock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.widget.cubeclock.ClockContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The cube clock settings set the screen-off timeout from the dial and the brightness in [0.2, 1]. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BrightnessPanelTest {

    private static MotionEvent at(float x, float y) {
        // A move event at a screen point, with down and event time 0; only its coordinates matter
        // to the listeners.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void theDialSetsTheTimeoutOnCloseAndTheDragKeepsTheBrightnessInRange() throws Exception {
        StartHome.start(1);
        ClockContext clock = new ClockContext(EngineState.getContext(), EngineState.getTextureManager(), 1, 1);
        BrightnessPanel panel = new BrightnessPanel(clock);
        ContentResolver settings = EngineState.getContext().getContentResolver();

        // The panel is added to the scene before open, which also sets the cube's settingsOpen
        // flag.
        ManagerRegistry.iconManager.addToScene(panel);
        panel.open();
        assertTrue(clock.cube.settingsOpen);
        final long unfolded = System.currentTimeMillis() + 1600;
        // The wait is in wall time, because the unfold is timed against the system clock.
        StartHome.drawUntil(() -> System.currentTimeMillis() > unfolded);
        // a drag to the dial's right end picks its longest timeout
        panel.dial.getMouseEventListener().onScroll(at(StartHome.WIDTH / 2f, StartHome.HEIGHT / 2f),
                at(StartHome.WIDTH - 1, StartHome.HEIGHT / 2f), -500, 0);
        // The brightness control is the panel's fifth child (index 4).
        MouseListener light = panel.getChildAt(4).getMouseEventListener();
        // A drag of -1000 goes past the lower bound, which is clamped to 0.2 x 255 = 51.
        light.onScroll(at(0, 0), at(0, 0), 0, -1000);
        assertEquals(51, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        // A drag of +1000 is clamped at the upper bound, 1.0 x 255 = 255.
        light.onScroll(at(0, 0), at(0, 0), 0, 1000);
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));

        panel.close();
        assertFalse(clock.cube.settingsOpen);
        // The drag to the dial's right end picked index 15 of TIMEOUTS, which is what the setting
        // holds after close.
        assertEquals(Dial.TIMEOUTS[15], Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
