package com.peldevia.launcher3d.manager.linepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.guide.LassoMenuTest;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Icons lassoed by touch are deleted after a confirm, grouped into a folder, or arranged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LinePickerTest {

    static SelectableItem onDesktop(String title) {
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The lasso chosen (stored action 700) and drawn by touch round the icons with the given
     * titles; the sector is then tapped on the lasso's menu.
     */
    static void lasso(int sector, String... titles) {
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_LASSO);
        StartHome.drawFrame();
        float[] box = {StartHome.WIDTH, StartHome.HEIGHT, 0, 0};
        for (String title : titles) {
            float[] at = StartHome.screenPoint(onDesktop(title));
            box = new float[] {Math.min(box[0], at[0] - 80), Math.min(box[1], at[1] - 80),
                    Math.max(box[2], at[0] + 80), Math.max(box[3], at[1] + 80)};
        }
        float[] at = {box[0], box[1]};
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        at = StartHome.moveFinger(at, new float[] {box[2], box[1]});
        at = StartHome.moveFinger(at, new float[] {box[2], box[3]});
        at = StartHome.moveFinger(at, new float[] {box[0], box[3]});
        at = StartHome.moveFinger(at, new float[] {box[0], box[1] + 10});
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        LassoMenuTest.tapSlice(sector);
    }

    @Test
    public void lassoedIconsAreDeletedGroupedOrArranged() {
        Home home = StartHome.start(3).get();
        int saved = ShellModel.desktopItems.size();

        // Delete asks first; only OK deletes, from the page and from favorites.
        lasso(2, "Mail", "Maps");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.pop_menu_delete_notic), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StartHome.drawUntil(() -> onDesktop("Mail") == null && onDesktop("Maps") == null));
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        assertEquals(saved - 2, ShellModel.desktopItems.size());

        // Grouping puts the icons in a new folder on the page.
        lasso(3, "Camera", "Notes");
        StartHome.drawFrame();
        assertNull(onDesktop("Camera"));
        FolderItem folder = null;
        for (Object o : ManagerRegistry.workspace.getCurrentPage().getItems()) {
            if (o instanceof FolderItem) {
                folder = (FolderItem) o;
            }
        }
        assertEquals(2, folder.getItemCount());

        // One icon can't be arranged.
        lasso(0, "Music");
        assertEquals(home.getString(R.string.notic_arrangement_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(onDesktop("Music") == null);
    }
}
