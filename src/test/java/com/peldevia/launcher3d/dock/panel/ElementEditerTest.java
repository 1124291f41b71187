package com.peldevia.launcher3d.dock.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 4, job 16: an icon dropped on the delete card leaves the desktop and favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ElementEditerTest {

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
        ItemInfo info = mail.getInfo();

        DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();

        // Over the delete card, then let go there.
        EditableNode source = (EditableNode) mail;
        delete.icon.onSelected(source);
        assertTrue(delete.icon.canDrop(source));
        delete.icon.onRelease(source);
        ManagerRegistry.sceneManager.finishDrag();
        assertTrue(StartHome.drawUntil(() -> onDesktop("Mail") == null && !ShellModel.itemsById.containsKey(info.id)));
        assertEquals(false, ShellModel.desktopItems.contains(info));
    }
}
