/*
 * Checks one path through the page manager that StartHome registers as
 * ManagerRegistry.rendererManager. Setting mode 1 opens the dragger and writes 1 to SettingsStore.
 * Setting an out-of-range mode sets the mode back to 0, stores 0 and closes the dragger again.
 */
package com.peldevia.launcher3d.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The folder page mode switches between the slider and the dragger and is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PageManagerTest {

    @Test
    public void modeSwitchesTheViewsAndIsSavedAnOutOfRangeModeFallsBackToTheSlider() {
        StartHome.start(1);
        PageManager pages = ManagerRegistry.rendererManager;
        // A fresh start is in mode 0, the slider.
        assertEquals(0, pages.getMode());
        pages.setMode(1);
        assertEquals(1, SettingsStore.getPageMode());
        assertTrue(pages.dragger.isOpen());

        // 5 is neither of the two modes used here, so the manager must fall back rather than keep
        // it or store it.
        pages.setMode(5);
        assertEquals(0, pages.getMode());
        assertEquals(0, SettingsStore.getPageMode());
        assertFalse(pages.dragger.isOpen());
    }
}
