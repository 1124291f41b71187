package com.peldevia.launcher3d.manager.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Each tip is shown once, one at a time, and the shown ones are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TipsManagerTest {

    @Test
    public void tipsAreShownOnceInTurn() {
        // The tips are kept for the process; this test's application starts without any shown.
        ReflectionHelpers.setStaticField(TipsManager.class, "tips", null);
        ReflectionHelpers.setStaticField(TipsManager.class, "busy", false);
        Home home = StartHome.start(3).get();
        ShadowActivity shadow = shadowOf(home);
        // A tip the start itself showed is closed first.
        for (Intent open; (open = shadow.getNextStartedActivity()) != null; StartHome.drawFrame()) {
            shadow.receiveResult(open, Activity.RESULT_OK, null);
        }

        TipsManager.show(1);
        TipsManager.show(2);
        TipsManager.show(2);
        StartHome.drawFrame();
        Intent first = shadow.getNextStartedActivity();
        assertEquals(1, first.getIntExtra("type", 0));
        assertNull(shadow.getNextStartedActivity());

        // Closing the first marks it shown and brings the one that waited.
        shadow.receiveResult(first, Activity.RESULT_OK, null);
        StartHome.drawFrame();
        Intent second = shadow.getNextStartedActivity();
        assertEquals(2, second.getIntExtra("type", 0));
        assertFalse(TipsManager.isEnabled(1));
        assertTrue(SettingsStore.getTipStates().startsWith("1,0/2,1"));

        shadow.receiveResult(second, Activity.RESULT_CANCELED, null);
        TipsManager.show(1);
        TipsManager.show(2);
        StartHome.drawFrame();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(SettingsStore.getTipStates().startsWith("1,0/2,0"));
    }
}
