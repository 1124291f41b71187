package com.peldevia.launcher3d.ui.sidepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5, job 14: the bubble's side ring; its arrow hides and shows it, item 0 switches its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RingSidePanelTest {

    @Test
    public void arrowTogglesTheRingAndItemZeroSwitchesThePageBothKept() {
        StartHome.start(3);
        RingSidePanel panel = ManagerRegistry.bubbleWindow.getController();
        MouseListener arrow = panel.arrowElement.getMouseEventListener();
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        assertTrue(panel.shown);
        arrow.onClick(tap);
        assertFalse(panel.shown);
        assertFalse(SettingsStore.isPanelShown());
        arrow.onClick(tap);
        assertTrue(panel.shown);
        assertTrue(SettingsStore.isPanelShown());

        assertEquals(0, SettingsStore.getPanelPage());
        assertFalse(panel.ringGroup.onItemClick(0));
        assertEquals(1, SettingsStore.getPanelPage());
        assertEquals(1, panel.getSide());
        assertTrue(panel.ringGroup.onItemClick(1));
        assertFalse(panel.ringGroup.onItemClick(0));
        assertEquals(0, SettingsStore.getPanelPage());
    }
}
