/*
 * Starts the launcher under Robolectric and drags the desktop shortcut titled Mail, once onto the
 * delete card and once to the left edge of the screen. The delete case checks that the icon leaves
 * both the page and the model's maps, and that the cards go away afterwards. The edge case checks
 * that a panel becomes the drop target and fades in. It also checks that, after a 400 ms hold, the
 * icon lands on the workspace's current page and the panels hide.
 */
package com.peldevia.launcher3d.dock.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The delete card and the dock's edge panels take an icon dragged on the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ElementEditerTest {

    /**
     * Searches the first page's shortcuts by title and returns the first match. It returns null
     * when no shortcut matches, which the delete test uses to show that Mail was removed.
     */
    static SelectableItem onDesktop(String title) {
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void anIconDroppedOnDeleteIsRemoved() {
        StartHome.start(3);
        final SelectableItem mail = onDesktop("Mail");
        // The info is captured before the drop because its id is needed to check the model after
        // the item is gone.
        ItemInfo info = mail.getInfo();

        float[] at = StartHome.pickUp(mail);
        final DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();
        // Waits until the delete card has grown past 0.9 scale before aiming at it.
        assertTrue(StartHome.drawUntil(() -> delete.icon.scale().x > 0.9f));
        float[] card = StartHome.screenPoint(delete.icon);
        at = StartHome.moveFinger(at, new float[] {card[0] + 20, card[1] + 20});
        // The drop target must be the delete card's icon itself before the finger is lifted.
        assertTrue(StartHome.drawUntil(() -> mail.getDropTarget() == delete.icon));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        // Checks both the shortcuts on the page and the model's id map.
        assertTrue(StartHome.drawUntil(() -> onDesktop("Mail") == null && !ShellModel.itemsById.containsKey(info.id)));
        assertEquals(false, ShellModel.desktopItems.contains(info));
        // The cards go with the drag.
        assertTrue(StartHome.drawUntil(() -> delete.parent() == null));
    }

    @Test
    public void anIconHeldAtTheEdgeSlidesThePanelsInWhichReportTheChoice() {
        StartHome.start(3);
        final SelectableItem mail = onDesktop("Mail");
        final PanelView panels = ManagerRegistry.workspace.getTouchAdapter();

        // Picked up, the edge panels are ready; held at the left edge, they slide in.
        float[] at = StartHome.pickUp(mail);
        assertTrue(panels.shown);
        // At xxhdpi the 360x640 dp screen is 1080x1920 px, so (20, 960) sits at the left edge,
        // halfway down.
        at = StartHome.moveFinger(at, new float[] {20, 960});
        assertTrue(StartHome.drawUntil(() -> mail.getDropTarget() instanceof PanelTouchListener));
        // The left edge maps to panel index 0.
        assertEquals(0, ((PanelTouchListener) mail.getDropTarget()).index);
        // Waits for the panel to fade in past alpha 200.
        assertTrue(StartHome.drawUntil(() -> ((PanelTouchListener) mail.getDropTarget()).alpha() > 200));

        // Held there 400 ms, the choice is reported: the workspace takes the icon onto its page and the panels go.
        StartHome.pass(400);
        // The icon must end up in the container of the workspace's current page.
        assertTrue(StartHome.drawUntil(() -> !panels.shown && mail.getItemContainer() == ManagerRegistry.workspace.getCurrentPage()));
        // Lifts the finger to end the gesture.
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }
}
