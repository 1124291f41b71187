/*
 * Checks the tip flow from Home to the tip dialog and back under Robolectric. TipsManager.show
 * requests a tip, and a drawn frame makes Home start TipsDialogActivity for a result, with the tip
 * number in its "type" extra. The dialog's result is handed back to Home by hand through Home's
 * shadow. The order matters: frames drive the starts, a queued tip starts only after the open
 * tip's result is received, and a tip that was shown reports itself disabled.
 */
package com.peldevia.launcher3d.activity.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.tips.TipsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * A tip asked for from Home is shown once; after its dialog closes it is not shown
 * again, and a tip asked for meanwhile follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TipsDialogActivityTest {

    @Test
    public void showsTheTipOnce() {
        // get() gives the running Home; the activities it starts are read through its shadow.
        Home home = StartHome.start(1).get();
        ShadowActivity shadowHome = shadowOf(home);
        // Cleared so that only activities started by the tips below are counted.
        shadowHome.clearNextStartedActivities();
        assertTrue(TipsManager.isEnabled(13));
        TipsManager.show(13);
        // Asked for while the first is open, a tip is queued once.
        TipsManager.show(1);
        TipsManager.show(1);
        // Tips start on a frame, not at show(). This frame starts only tip 13, as the null check
        // two lines down confirms.
        StartHome.drawFrame();
        ShadowActivity.IntentForResult started = shadowHome.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(13, started.intent.getIntExtra("type", -1));
        assertNull(shadowHome.getNextStartedActivityForResult());

        // The dialog is built from the exact intent Home started, so it reads the same "type"
        // extra, 13.
        ActivityController<TipsDialogActivity> dialog = Robolectric.buildActivity(TipsDialogActivity.class, started.intent).setup();
        assertEquals(home.getString(R.string.tips_independent_layout),
                ((TextView) dialog.get().findViewById(R.id.tips_context)).getText().toString());
        dialog.get().findViewById(R.id.tips_bottom).performClick();
        assertTrue(dialog.get().isFinishing());
        ShadowActivity shadowDialog = shadowOf(dialog.get());
        assertEquals(Activity.RESULT_OK, shadowDialog.getResultCode());
        // Robolectric does not return the dialog's result to Home by itself; receiveResult
        // delivers it as if the dialog had just closed.
        shadowHome.receiveResult(started.intent, shadowDialog.getResultCode(), shadowDialog.getResultIntent());

        assertFalse(TipsManager.isEnabled(13));
        StartHome.drawFrame();
        ShadowActivity.IntentForResult next = shadowHome.getNextStartedActivityForResult();
        assertEquals(1, next.intent.getIntExtra("type", -1));
        // Tip 1's result is delivered with no data, so nothing is left in the queue before tip 13
        // is asked for again.
        shadowHome.receiveResult(next.intent, Activity.RESULT_OK, null);
        TipsManager.show(13);
        StartHome.drawFrame();
        // No start follows, because tip 13 turned disabled once its dialog closed.
        assertNull(shadowHome.getNextStartedActivityForResult());
    }
}
