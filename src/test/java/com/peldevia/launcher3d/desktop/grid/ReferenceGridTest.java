package com.peldevia.launcher3d.desktop.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 4, job 16: the snap grid lights the points under a held icon and anchors it there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ReferenceGridTest {

    static int lit(ReferenceGrid grid) {
        int lit = 0;
        for (int i = 0; i < grid.mesh.pointBuffer.getItemCount(); i++) {
            if (((GridPoint) grid.mesh.pointBuffer.getItem(i).getData()).brightness == 230f) {
                lit++;
            }
        }
        return lit;
    }

    @Test
    public void theGridLightsTheCellsUnderTheHeldIcon() {
        StartHome.start(3);
        ReferenceGrid grid = ManagerRegistry.workspace.pageState;
        SelectableItem item = StartHome.shortcuts(StartHome.pages().get(0)).get(0);

        // What the grid card does when an icon is dropped on it.
        assertTrue(grid.show(ManagerRegistry.workspace.getCurrentPage()));
        grid.bindDesktop(item);
        StartHome.drawFrame();
        int points = lit(grid);
        assertTrue(points >= 4);
        assertEquals(item.position().x, grid.getAnchor()[0], grid.mesh.pointStepX);
        assertEquals(item.position().y, grid.getAnchor()[1], grid.mesh.pointStepY);

        // Moved a column on, the same number of points is lit there.
        item.position().x += grid.mesh.pointStepX;
        float anchor = grid.getAnchor()[0];
        StartHome.drawFrame();
        assertEquals(points, lit(grid));
        assertEquals(anchor + grid.mesh.pointStepX, grid.getAnchor()[0], 0.5f);

        grid.unbindDesktop(item);
        StartHome.drawFrame();
        assertEquals(0, lit(grid));
        grid.hide();
        assertFalse(grid.isShowing());
    }
}
