package com.peldevia.launcher3d.multichoice.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.menu.SideMenu;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5, job 6: multi-choice over the side menu's items: enter, taps toggle, Back leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiSelectHelperTest {

    @Test
    public void multiChoiceEntersTapsToggleAndBackLeaves() {
        Home home = StartHome.start(3).get();
        ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
        for (SelectableItem item : StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage())) {
            infos.add(item.getInfo());
        }
        // The side menu holds two of them, as saved.
        SideMenu menu = ManagerRegistry.sideMenu;
        menu.loadItems(infos, infos.get(0).id + "," + infos.get(1).id);
        MultiChoiceItem a = (MultiChoiceItem) menu.getItems().get(0);
        MultiChoiceItem b = (MultiChoiceItem) menu.getItems().get(1);

        // The icon menu's "multi-choice" on the first one.
        a.selectInFolder();
        MultiSelectHelper helper = a.getSelectionHelper();
        assertTrue(helper.isSelectionMode());
        assertEquals(1, helper.getSelectedItems().size());

        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        b.getMouseEventListener().onClick(tap);
        assertTrue(b.isSelected());
        assertEquals(2, helper.getSelectedItems().size());
        a.getMouseEventListener().onClick(tap);
        assertFalse(a.isSelected());
        assertEquals(1, helper.getSelectedItems().size());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(helper.isSelectionMode());
        assertEquals(0, helper.getSelectedItems().size());
    }
}
