package com.peldevia.launcher3d.widget.dotsclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetTest;
import com.peldevia.launcher3d.widget.dotsclock.view.ColorPicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The dots clock placed from the catalogue shows the minute; its settings are applied and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DotsClockTest {

    /** A tap on the colour grid at a point of its own space. */
    private static void pick(SceneObject grid, float x, float y) {
        Number3d at = grid.localToGlobal(new Number3d(x, y, 0));
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                StartHome.WIDTH / 2f + at.x, StartHome.HEIGHT / 2f - at.y, 0);
        grid.getMouseEventListener().onClick(tap);
        StartHome.drawFrame();
    }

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

        // a long press on the clock picks it up; let go, a tap on the face, off its centre,
        // opens its settings panel
        float[] at = StartHome.pickUp(item);
        IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        assertTrue(handler.isDragging());
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.drawUntil(() -> !handler.isDragging() && !item.isMoving());
        StartHome.tap(new float[] {at[0] + 150, at[1] - 150});
        SceneObject root = ManagerRegistry.iconManager.getRoot();
        StartHome.find(root, CheckBox2.class).getMouseEventListener().onClick(null);
        // the last colour of the top row, then the darkest of its shades
        SceneObject grid = StartHome.find(StartHome.find(root, ColorPicker.class), Group3d.class);
        pick(grid, 10000, 0);
        pick(grid, 10000, -ScreenLayout.scaleValue(210));
        int shade = ColorPicker.colorRows[ColorPicker.colors.length - 1][13];
        assertEquals(shade >> 16 & 255, dots.getItem(0).color.r);
        assertEquals(shade & 255, dots.getItem(0).color.b);

        // the same desktop item loaded again reads its settings back
        DotsClock again = (DotsClock) new WidgetFactory().getWidget(EngineState.getContext(), item.getInfo().id);
        assertFalse(again.config.settings.showNumber);
        assertEquals(shade, again.config.settings.color);
    }
}
