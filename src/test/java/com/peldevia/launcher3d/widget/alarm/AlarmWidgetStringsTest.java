/*
 * Checks that the resource id AlarmWidgetStrings.abbrev_wday_month_day_no_year resolves in a plain
 * Application context to a pattern that gives the abbreviated weekday, month and day, with no
 * year.
 */
package com.peldevia.launcher3d.widget.alarm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmWidgetStringsTest {

    @Test
    public void theDateLabelPatternIsFoundUnderItsFixedId() {
        Context context = RuntimeEnvironment.getApplication();
        String pattern = context.getString(AlarmWidgetStrings.abbrev_wday_month_day_no_year);
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set; the current time of day stays but does not appear in
        // the formatted label.
        day.set(2015, Calendar.AUGUST, 26);
        assertEquals("Wed, Aug 26", DateFormat.format(pattern, day).toString());
    }
}
