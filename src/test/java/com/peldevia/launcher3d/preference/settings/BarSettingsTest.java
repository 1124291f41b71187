/*
 * Starts the launcher, sets full screen through the engine cache, destroys the launcher and starts
 * a new one. The window's FLAG_FULLSCREEN bit must be off before the change and on after the
 * restart.
 */
package com.peldevia.launcher3d.preference.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The notification bar hidden in the desktop settings stays hidden at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BarSettingsTest {

    /**
     * Posted window updates are run before reading. The mask leaves one bit, so the result is 0
     * when the bar shows and FLAG_FULLSCREEN when it is hidden.
     */
    private static int fullScreenFlag(Home home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Test
    public void aHiddenNotificationBarStaysHiddenAfterARestart() {
        ActivityController<Home> controller = StartHome.start(3);
        assertEquals(0, fullScreenFlag(controller.get()));
        // What the desktop page's onHide does when "show notification bar" is unticked.
        ManagerRegistry.engineCache.setFullScreen(true);
        // The full pause, stop and destroy sequence ends the first launcher before the second
        // starts, as a real restart does.
        controller.pause().stop().destroy();

        // Only the new launcher's window is checked, so the flag has to come from the kept setting
        // rather than the old window.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreenFlag(StartHome.start(3).get()));
    }
}
