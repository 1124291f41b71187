package com.peldevia.launcher3d.desktop.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.dock.panel.DragCard;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** An icon dragged over the grid card shows the snap grid, which lights the points under it and anchors it there. */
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
    public void theGridCardShowsTheGridWhichLightsTheCellsUnderTheHeldIcon() {
        StartHome.start(3);
        final ReferenceGrid grid = ManagerRegistry.workspace.pageState;
        final SelectableItem item = StartHome.shortcuts(StartHome.pages().get(0)).get(0);

        // Picked up: delete, grid and desktop cards come in; the finger goes over the grid card.
        float[] at = StartHome.pickUp(item);
        final DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();
        assertTrue(StartHome.drawUntil(() -> delete.icon.scale().x > 0.9f));
        DragCard gridCard = (DragCard) ((Container3d) delete.parent()).children().get(1);
        float[] card = StartHome.screenPoint(gridCard.icon);
        at = StartHome.moveFinger(at, new float[] {card[0] + 20, card[1] + 20});
        assertTrue(StartHome.drawUntil(grid::isShowing));

        // Back over the page, the points under the icon light up and follow it a column on.
        at = StartHome.moveFinger(at, new float[] {540, 960});
        StartHome.drawFrame();
        int points = lit(grid);
        assertTrue(points >= 4);
        float anchor = grid.getAnchor()[0];
        at = StartHome.moveFinger(at, new float[] {at[0] + grid.mesh.pointStepX, at[1]});
        StartHome.drawFrame();
        assertEquals(points, lit(grid));
        assertEquals(anchor + grid.mesh.pointStepX, grid.getAnchor()[0], 0.5f);

        // Let go, the icon lands on the anchor.
        final float[] target = grid.getAnchor().clone();
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        assertTrue(StartHome.drawUntil(() -> !handler.isDragging() && item.position().x == target[0] && item.position().y == target[1]));
        assertEquals(0, lit(grid));
    }
}
