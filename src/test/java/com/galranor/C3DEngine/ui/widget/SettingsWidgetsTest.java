/*
 * Builds a settings panel holding a radio group, a check box and a percent slider, shows it on
 * Home, and drives each widget by calling its mouse listener directly rather than dispatching
 * touches. Each listener appends a label to one list, so the order of callbacks is checked along
 * with the widgets' values. At the end the back key sent to Home hides the panel.
 */
package com.galranor.C3DEngine.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The settings widgets change their value on touch and tell their listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsWidgetsTest {

    /**
     * An event at x with y 0 and time 0; only x is read by the slider drag.
     */
    static MotionEvent at(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 0, 0);
    }

    @Test
    public void widgetsChangeTheirValueOnTouchAndTellTheListener() {
        // Home is started so the panel can go on its layout as an overlay and take the back key.
        Home home = StartHome.start(1).get();
        final ArrayList<String> told = new ArrayList<String>();
        SettingsPanel panel = new SettingsPanel();
        RadioGroup group = new RadioGroup();
        group.addItem(R.string.text_standard_dock);
        group.addItem(R.string.text_slinding_dock);
        group.setListener(new OnSelectionChangeListener() {
            public void onSelectionChanged(int index) {
                told.add("radio " + index);
            }
        });
        panel.setExpandedItem(group);
        ItemRow row = new ItemRow();
        panel.addRow(row);
        CheckBox2 box = new CheckBox2();
        box.setTitleRes(R.string.mn_indicator_mode);
        box.setListener(new OnCheckedChangeListener() {
            public boolean onCheckedChanged(boolean checked) {
                told.add("check " + checked);
                return true;
            }
        });
        row.addItem(box);
        PercentLabel percent = new PercentLabel();
        percent.setMinValue(0);
        percent.setMaxValue(100);
        percent.setListener(new SeekBarListener() {
            public void onStartTracking() {
                told.add("tracking");
            }

            public boolean onValueChanged(int value) {
                told.add("value");
                return true;
            }
        });
        row.addItem(percent);
        home.getHomeLayout().addOverlay(panel);
        panel.show2();
        StartHome.drawFrame();
        assertTrue(panel.isShown());

        // The second radio button is tapped.
        RadioButton second = (RadioButton) StartHome.find(group, RadioButton.class).parent().getChildAt(1);
        // Tapping it selects index 1 and the listener logs "radio 1".
        second.getMouseEventListener().onSingleTapConfirmed(at(MotionEvent.ACTION_UP, 0));
        assertEquals(1, group.getSelectedIndex());

        // Two taps toggle the box on and off, and each toggle is logged with its new state.
        box.getMouseEventListener().onSingleTapConfirmed(at(MotionEvent.ACTION_UP, 0));
        assertTrue(box.isChecked());
        box.getMouseEventListener().onSingleTapConfirmed(at(MotionEvent.ACTION_UP, 0));
        assertFalse(box.isChecked());

        // The thumb is pressed and dragged half the track to the right.
        assertTrue(percent.trackLength > 0);
        MotionEvent down = at(MotionEvent.ACTION_DOWN, 0);
        percent.thumb.getMouseEventListener().onLongPress(down);
        // Long press, scroll by half the track, then up: with range 0 to 100 half the track gives
        // 50, reached over frames, hence drawUntil.
        percent.thumb.getMouseEventListener().onScroll(down, at(MotionEvent.ACTION_MOVE, percent.trackLength / 2), 0, 0);
        percent.thumb.getMouseEventListener().onUp(at(MotionEvent.ACTION_UP, percent.trackLength / 2));
        StartHome.drawUntil(() -> percent.getValue() == 50);
        assertEquals(50, percent.getValue());
        // Only the first five entries are fixed because the drag may report several value changes;
        // the last entry must still be a value change.
        assertEquals(Arrays.asList("radio 1", "check true", "check false", "tracking", "value"), told.subList(0, 5));
        assertEquals("value", told.get(told.size() - 1));

        // The back key hides the panel.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(panel.isShown());
        // Frames are drawn until the panel's hiding tween has left it.
        StartHome.drawUntil(() -> panel.getTweenChild() == null);
    }
}
