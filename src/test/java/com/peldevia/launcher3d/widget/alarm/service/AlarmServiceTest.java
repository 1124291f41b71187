/*
 * Checks AlarmService.delayUntil against the live clock, with targets taken from now shifted by
 * two minutes each way.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm service's schedule: a time still ahead today is due today, one already past tomorrow. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Test
    public void aTimeAlreadyPastIsDueTomorrow() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        long ahead = AlarmService.delayUntil(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), 0);
        // Seconds are passed as 0, so the seconds already gone this minute are lost. For example,
        // at 10:00:30 the target 10:02:00 is 90 s away, which is inside (60 s, 120 s].
        assertTrue(ahead > 60000 && ahead <= 120000);

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, -2);
        long past = AlarmService.delayUntil(before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE), 0);
        // A target two minutes back rolls to the next day: 1440 - 2 = 1438 minutes, with one
        // minute of slack for the dropped seconds.
        assertEquals(24 * 60 - 2, past / 60000, 1);
    }
}
