package com.peldevia.launcher3d.clock.ring;

import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetTest;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The ring clock placed from the catalogue turns its hands to the current time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ClockWidgetTest {

    @Test
    public void theHandsShowTheCurrentTime() {
        StartHome.start(1);
        SelectableItem item = AlarmWidgetTest.place(ClockWidgetFactory.class.getName());
        ClockWidget widget = (ClockWidget) ((Container3d) item.getChildAt(0)).getChildAt(0);
        RingClock clock = (RingClock) widget.getChildAt(0);
        final SceneObject minuteHand = clock.getChildAt(2);
        final SceneObject hourHand = clock.getChildAt(3);
        // The time is read at each frame, as the clock may pass into a new minute meanwhile.
        assertTrue(StartHome.drawUntil(() -> {
            Calendar now = Calendar.getInstance();
            int minute = now.get(Calendar.MINUTE);
            // The clock reads 12-hour time, 12 for 0, so the hour hand turns past 360 in the twelfth hour.
            float hour = (now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR)) + minute / 60f;
            return Math.abs(minuteHand.rotation().z + minute * 6) < 0.5f
                    && Math.abs(hourHand.rotation().z + hour * 30) < 0.5f;
        }));
    }
}
