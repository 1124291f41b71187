package com.peldevia.launcher3d.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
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
import org.robolectric.util.ReflectionHelpers;

/** The calendar placed from the catalogue turns its pages and its spinner rings follow the finger. */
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

    /** The screen point of a point given in the spinner's own units. */
    private static float[] at(SpinnerContainer spinner, float x, float y) {
        Number3d p = spinner.localToGlobal(new Number3d(x, y, 0));
        return new float[] {StartHome.WIDTH / 2f + p.x, StartHome.HEIGHT / 2f - p.y};
    }

    @Test
    public void theFrontRingTurnsWithTheFinger() {
        StartHome.start(1);
        AlarmWidgetTest.place(CalendarWidgetFactory.class.getName());
        final CalendarWidget widget = CalendarWidget.instance;
        SpinnerContainer spinner = ((PageFlipContainer) ((Container3d) widget.getChildAt(0)).getChildAt(0)).spinner;
        // the first page turn ends by kicking the rings
        assertTrue(StartHome.drawUntil(() -> !ReflectionHelpers.<Boolean>getField(widget, "playing")));

        // the finger goes down on the front ring and turns a quarter about the point the listener
        // measures from, 112 units above the spinner's origin
        float start = spinner.ringFront.angle;
        float[] from = at(spinner, 20, -20);
        float[] to = at(spinner, 132, 132);
        StartHome.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        StartHome.moveFinger(from, to);
        assertEquals(start + 90, spinner.ringFront.angle, 1);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }
}
