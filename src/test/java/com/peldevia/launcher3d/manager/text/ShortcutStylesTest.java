/*
 * Label style 7 is chosen on a started launcher and checked three ways: it becomes the drawer's
 * label texture, a delayed refresh is scheduled on the main looper, and its type is written to the
 * settings. A restart with the texture cleared then shows the stored type is loaded back, after
 * which an unknown type is tried.
 */
package com.peldevia.launcher3d.manager.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Label styles, selected, kept in the settings and loaded again at the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortcutStylesTest {

    @Test
    public void aSelectedStyleLabelsTheDrawerIsKeptAndLoadedAgain() {
        ActivityController<Home> controller = StartHome.start(3);
        // Runs the tasks the start left due on the main looper, so they are done before the style
        // is chosen and the scheduled-time check below looks at what selectStyle posted.
        shadowOf(Looper.getMainLooper()).idle();
        ShortcutStyles.selectStyle(7);
        assertSame(ShortcutStyles.getStyle(7), IconConfig.DrawerSizes.labelTexture);
        // The refresh of the scene's items is posted to run in 200 ms.
        assertEquals(SystemClock.uptimeMillis() + 200,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertEquals(7, SettingsStore.getLabelStyle(0));

        controller.pause().stop().destroy();
        // Clearing the static texture before the restart means the type 7 read afterwards can only
        // come from the start loading the stored setting, not from a value left over in the
        // process.
        IconConfig.DrawerSizes.labelTexture = null;
        StartHome.start(3);
        assertEquals(7, IconConfig.DrawerSizes.labelTexture.type);
        // An unknown type falls back to entry 1.
        ShortcutStyles.selectStyle(99);
        assertSame(ShortcutStyles.getStyle(1), IconConfig.DrawerSizes.labelTexture);
    }
}
