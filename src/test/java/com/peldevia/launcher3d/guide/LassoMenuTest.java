/*
 * Tests the pie menu that a lasso gesture brings up. One helper feeds the workspace's line calls
 * round the whole page; another taps the grown menu at a given angle, measured from the menu's
 * screen centre. The first test checks that Back hides the menu, clears the static
 * LassoMenu.activeMenu and leaves the icons alone, and that slice 3 gathers them into a folder.
 * The second sweeps five angles, maps each to a slice and checks that slice's result: all icons
 * selected, an unavailable notice, an arrange view, or a delete confirmation.
 */
package com.peldevia.launcher3d.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A lasso round the icons brings the pie menu; Back closes it, a tapped slice acts on them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LassoMenuTest {

    @Test
    public void lassoShowsTheMenuBackReportsNoneAndTheFolderSliceGathersTheIcons() {
        Home home = StartHome.start(3).get();
        Workspace workspace = ManagerRegistry.workspace;
        final ItemContainer page = workspace.getCurrentPage();
        // The count is taken before any lasso so Back can be shown to leave it unchanged; more
        // than one icon is needed so that folding them shows as a drop to a single item.
        final int icons = StartHome.shortcuts(page).size();
        assertTrue(icons > 1);

        lasso(workspace);
        LassoMenu menu = LassoMenu.activeMenu;
        assertTrue(menu.isShown());
        // Back goes through the activity's own key handling, the path a real key press takes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isShown());
        assertNull(LassoMenu.activeMenu);
        assertEquals(icons, StartHome.shortcuts(page).size());

        // A release on slice 3 puts the lassoed icons into a new folder.
        lasso(workspace);
        tapSlice(3);
        assertNull(LassoMenu.activeMenu);
        // The folder is built over several frames, so frames are drawn until the page holds just
        // one item.
        assertTrue(StartHome.drawUntil(() -> StartHome.shortcuts(page).size() == 1));
        assertTrue(StartHome.shortcuts(page).get(0) instanceof FolderItem);
    }

    @Test
    public void theOtherSlicesChooseMultiChoiceUnavailableGatherArrangeAndDelete() {
        Home home = StartHome.start(3).get();
        Workspace workspace = ManagerRegistry.workspace;
        final ItemContainer page = workspace.getCurrentPage();
        ArrayList<SelectableItem> icons = StartHome.shortcuts(page);
        // Slice 0 is tapped at its middle and just left of straight up.
        for (int degrees : new int[]{288, 72, 0, -20, 144}) {
            // Each angle is wrapped into 0..360, divided by the 72 degrees of a slice and rounded,
            // then taken mod 5 so angles near 360 fall back to slice 0: 288→4, 72→1, 0→0,
            // -20→340/72≈4.72→5→0, 144→2. Slice 2 deletes the icons, so its angle comes last.
            int sector = Math.round((degrees + 360) % 360 / 72f) % 5;
            lasso(workspace);
            tapAt(degrees);
            assertNull(LassoMenu.activeMenu);
            // Idling the main looper lets a dialog posted by the slice be shown before the latest
            // one is read.
            ShadowLooper.idleMainLooper();
            // Only the unavailable and delete branches read this dialog; for the other slices it
            // may be absent or left over from an earlier pass.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (sector == 4) {
                for (SelectableItem icon : icons) {
                    assertTrue(((MultiChoiceItem) icon).isSelected());
                }
            } else if (sector == 1) {
                assertEquals(home.getString(R.string.notic_function_unavailable), shadowOf(dialog).getMessage().toString());
                dialog.dismiss();
            } else if (sector == 0) {
                ArrangeView arrange = null;
                // The arrange view is found by scanning KeyDispatcher's static listeners list
                // through reflection; the last matching entry wins.
                for (Object l : (ArrayList<?>) ReflectionHelpers.getStaticField(KeyDispatcher.class, "listeners")) {
                    if (l instanceof ArrangeView) {
                        arrange = (ArrangeView) l;
                    }
                }
                assertEquals(icons.size(), arrange.getItems().size());
                // Dismissing it and drawing a frame clears the view before the next lasso pass.
                arrange.dismiss();
                StartHome.drawFrame();
            } else {
                assertEquals(home.getString(R.string.pop_menu_delete_notic), shadowOf(dialog).getMessage().toString());
                // Confirming through the positive button is what removes the icons; removal is
                // then awaited over frames.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertTrue(StartHome.drawUntil(() -> StartHome.shortcuts(page).isEmpty()));
            }
        }
    }

    /**
     * A tap on the slice of the menu, once it has grown in, halfway out on its ring (slice i lies
     * i·72 degrees clockwise from up).
     */
    public static void tapSlice(int sector) {
        // For example, slice 3 is tapped at 216 degrees.
        tapAt(sector * 72);
    }

    /** A tap on the grown menu's ring, degrees clockwise from up. */
    private static void tapAt(double degrees) {
        final SceneObject menu = ReflectionHelpers.getStaticField(LassoMenu.class, "menuRoot");
        // Taps wait until the grow-in has reached full scale, so they land on the menu's final
        // ring.
        assertTrue(StartHome.drawUntil(() -> menu.scale().x == 1));
        float[] center = StartHome.screenPoint(menu);
        double angle = Math.toRadians(degrees);
        // The radius is 120 scaled by ScreenLayout.scaleX, halfway out on the ring.
        float r = 120 * ScreenLayout.scaleX;
        // Screen y grows downward, so cos is subtracted: 0 degrees taps straight above the centre,
        // 90 degrees taps r to its right.
        StartHome.tap(new float[] {center[0] + r * (float) Math.sin(angle), center[1] - r * (float) Math.cos(angle)});
    }

    /** A line drawn round the whole page, as the drawer shortcut's drag draws it. */
    private static void lasso(Workspace workspace) {
        // Four corners of a rectangle round the page, then a point just below the start, so the
        // line almost closes.
        float[][] corners = {{60, 250}, {1020, 250}, {1020, 1750}, {60, 1750}, {60, 260}};
        workspace.beginLine();
        float[] last = corners[0];
        // The first segment runs from the start to itself and adds ten points on that spot before
        // the edges are walked.
        for (float[] c : corners) {
            for (int i = 1; i <= 10; i++) {
                // Each edge gets ten evenly spaced points; the last two arguments always pass the
                // line's start point, 60,250.
                workspace.updateLine(last[0] + (c[0] - last[0]) * i / 10, last[1] + (c[1] - last[1]) * i / 10, 60, 250);
            }
            last = c;
        }
        // One frame after the line ends lets the menu appear before it is read.
        workspace.endLine();
        StartHome.drawFrame();
    }
}
