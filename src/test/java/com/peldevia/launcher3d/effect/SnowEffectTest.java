/*
 * Robolectric test of the snow effect's static state. Turning the setting on and opening the
 * bubble menu must start two flake groups and load the shared texture. Four scheduleSnow calls
 * must bring the count to six. Frames are then drawn until the count falls to zero, and the
 * texture must be released with the last group. The setting is static, so it is switched off again
 * at the end.
 */
package com.peldevia.launcher3d.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.WidgetSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Snow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SnowEffectTest {

    /** With snow on, opening the bubble menu adds two groups of flakes, up to six; they fall, and the texture goes with the last. */
    @Test
    public void snowFallsAndIsFreed() {
        StartHome.start(3);
        WidgetSettings.enabled = true;
        ManagerRegistry.bubbleWindow.openMenu();
        StartHome.drawFrame();
        assertEquals(2, SnowEffect.snowCount);
        assertNotNull(SnowEffect.snowTexture);
        // Two groups plus four calls gives 6.
        for (int i = 0; i < 4; i++) {
            SnowEffect.scheduleSnow();
            StartHome.drawFrame();
        }
        assertEquals(6, SnowEffect.snowCount);
        // At most 3000 frames are drawn; the loop stops as soon as the count reaches 0.
        for (int i = 0; i < 3000 && SnowEffect.snowCount > 0; i++) {
            StartHome.drawFrame();
        }
        assertEquals(0, SnowEffect.snowCount);
        assertNull(SnowEffect.snowTexture);
        WidgetSettings.enabled = false;
    }
}
