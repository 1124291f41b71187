package com.peldevia.launcher3d.manager.shortcut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 4, job 8: apps picked in the manage-shortcuts panel are grouped into a new desktop folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuPanelTest {

    @Test
    public void selectedAppsAreGroupedIntoAFolder() {
        StartHome.start(3);
        MenuPanel panel = ManagerRegistry.animationManager.editMenu.applicationsGroup;
        int before = ManagerRegistry.workspace.getCurrentPage().getItems().size();

        // Edit menu ▸ Applications; two apps tapped there, then Options ▸ Group.
        panel.onShow();
        AppInfo[] picked = new AppInfo[2];
        String[] packages = {"com.example.mail", "com.example.maps"};
        for (int i = 0; i < 2; i++) {
            picked[i] = ManagerRegistry.taskManager.getShortcutRegistry().findByComponent(
                    new ComponentName(packages[i], packages[i] + ".MainActivity"));
            picked[i].setSelected(true);
            panel.selected.add(picked[i]);
        }
        panel.groupSelected();
        StartHome.drawFrame();

        FolderItem folder = null;
        for (Object o : ManagerRegistry.workspace.getCurrentPage().getItems()) {
            if (o instanceof FolderItem) {
                folder = (FolderItem) o;
            }
        }
        assertEquals(2, folder.getItemCount());
        assertEquals(before + 1, ManagerRegistry.workspace.getCurrentPage().getItems().size());
        assertTrue(panel.selected.isEmpty());
        assertFalse(picked[0].isSelected());
    }
}
