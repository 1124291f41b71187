/*
 * Checks ScreenLayout's static metrics after EngineState.initDisplay and setScreenSize, on the 360
 * by 640 dp display at density 3 set on the class. It changes bar heights, screen size, full
 * screen and a stored UI scale, all global state, then puts back the bars, the scale setting and
 * the portrait size at the end.
 */
package com.galranor.C3DEngine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.preference.settings.ScreenScaleSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Screen metrics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenLayoutTest {

    @Test
    public void displaySetsScalesAndTheScreenSetsBoundsAndContent() {
        // No objects are given: only the engine state and display setup are needed.
        EngineHost host = EngineHost.start();
        // Density 3 and no stored UI scale.
        assertEquals(3f, ScreenLayout.unitScale, 0);
        assertEquals(1f, ScreenLayout.scale, 0);
        assertEquals(1.5f, ScreenLayout.scaleY, 0);
        assertEquals(2f, ScreenLayout.scaleX, 0);
        assertEquals(1.5f, ScreenScaleSettings.minScale, 0);
        assertEquals(4.5f, ScreenScaleSettings.maxScale, 0);

        // The current bar heights are saved so they can be put back at the end.
        int statusBar = ScreenLayout.statusBarHeight, navigationBar = ScreenLayout.navigationBarHeight;
        ScreenLayout.setStatusBarHeight(63);
        ScreenLayout.navigationBarHeight = 126;
        ScreenLayout.setScreenSize(1080, 1920);
        assertFalse(ScreenLayout.isLandscape);
        assertEquals(540, ScreenLayout.halfWidth);
        assertEquals(-540, ScreenLayout.boundLeft);
        assertEquals(540, ScreenLayout.boundRight);
        // Half the height less the status bar: 960 - 63 = 897; the bottom is -(960 - 126) = -834,
        // and the view height 1920 - 63 - 126 = 1731.
        assertEquals(897, ScreenLayout.boundTop);
        assertEquals(-834, ScreenLayout.boundBottom);
        assertEquals(1731, ScreenLayout.viewHeight);
        assertEquals(1080 - ScreenLayout.paddingLeft - ScreenLayout.paddingRight, ScreenLayout.contentWidth);
        assertEquals(-540 + ScreenLayout.paddingLeft, ScreenLayout.contentLeft);
        // In full screen the status bar leaves the top to the content.
        ManagerRegistry.engineCache.setFullScreen(true);
        // In full screen landscape the top is half of 1080 with no status bar taken off, 540, and
        // only the navigation bar comes off the view height: 954.
        ScreenLayout.setScreenSize(1920, 1080);
        assertTrue(ScreenLayout.isLandscape);
        assertEquals(540, ScreenLayout.boundTop);
        assertEquals(1080 - 126, ScreenLayout.viewHeight);

        // A stored UI scale overrides the density.
        SettingsStore.setScreenScale(2f);
        EngineState.initDisplay(host.activity);
        // Scale 2 replaces density 3 as the unit scale; unitAngle is expected as 2 / 3, and scaleY
        // falls from 1.5 to 1.5 × 2 / 3 = 1.
        assertEquals(2f, ScreenLayout.unitScale, 0);
        assertEquals(2f / 3f, ScreenLayout.unitAngle, 1e-6);
        assertEquals(1f, ScreenLayout.scaleY, 0);
        // Writes 0 and reruns initDisplay to undo the stored scale before the bars and the
        // portrait size are put back.
        SettingsStore.setScreenScale(0f);
        EngineState.initDisplay(host.activity);
        ScreenLayout.setStatusBarHeight(statusBar);
        ScreenLayout.navigationBarHeight = navigationBar;
        ScreenLayout.setScreenSize(1080, 1920);
    }
}
