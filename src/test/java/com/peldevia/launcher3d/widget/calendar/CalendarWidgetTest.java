package com.peldevia.launcher3d.widget.calendar;

import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 9, job 2: the calendar placed from the catalogue turns a page from one bottom corner, then from the other. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarWidgetTest {

    @Test
    public void thePageCurlSweepsFromEachBottomCornerInTurn() {
        StartHome.start(1);
        SelectableItem item = AlarmWidgetTest.place(CalendarWidgetFactory.class.getName());
        final PageFlipContainer flip = (PageFlipContainer) ((Container3d) CalendarWidget.instance.getChildAt(0)).getChildAt(0);
        assertTrue(StartHome.drawUntil(() -> flip.physics.position().x > 1));

        // dragged and let go, it comes back to the foreground and turns the next page
        ManagerRegistry.mediaManager.register(item);
        ManagerRegistry.mediaManager.release();
        assertTrue(StartHome.drawUntil(() -> flip.physics.position().x < -1));
    }
}
