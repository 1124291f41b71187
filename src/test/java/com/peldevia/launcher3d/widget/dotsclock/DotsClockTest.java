package com.peldevia.launcher3d.widget.dotsclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Group3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetTest;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 9, job 4: the dots clock placed from the catalogue shows the minute; its settings are applied and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DotsClockTest {

    @Test
    public void theDotsShowTheMinuteAndTheSettingsAreAppliedAndKept() {
        StartHome.start(1);
        SelectableItem item = AlarmWidgetTest.place(WidgetFactory.class.getName());
        DotsClock clock = (DotsClock) item.getChildAt(0);
        Group3d dots = (Group3d) clock.getChildAt(0);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int lit = 0;
        for (int i = 0; i < 60; i++) {
            lit += dots.getItem(i).getAlpha() == 255 ? 1 : 0;
        }
        assertEquals(minute + 1, lit);

        clock.config.setShowNumber(false);
        clock.config.setColor(0xFFFF0000);
        assertEquals(255, dots.getItem(0).color.r);
        assertEquals(0, dots.getItem(0).color.g);

        // the same desktop item loaded again reads its settings back
        DotsClock again = (DotsClock) new WidgetFactory().getWidget(EngineState.getContext(), item.getInfo().id);
        assertFalse(again.config.settings.showNumber);
        assertEquals(0xFFFF0000, again.config.settings.color);
    }
}
