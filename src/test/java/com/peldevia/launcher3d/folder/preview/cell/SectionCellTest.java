/*
 * Installs apps, opens the all-apps list with the search action and finds the "M" section cell by
 * walking the icon manager's scene tree. It then checks where the header and grid sit and how the
 * grid is laid out, that the header stays pinned while the list is dragged, and that the layout
 * mirrors when the drawer's mode is toggled. The two static helpers only search the scene graph.
 * All other state lives in the static StartHome and ManagerRegistry singletons that the test
 * drives.
 */
package com.peldevia.launcher3d.folder.preview.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.allapps.drawer.IndexedGridLayout;
import com.peldevia.launcher3d.folder.preview.view.PreviewBase;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.tips.TipsManager;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The section cells of the all-apps list, opened from Home by the search action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SectionCellTest {

    /**
     * Depth-first search that checks a node before its children and returns the first TitleCell
     * whose title equals key, or null if none is found. Key must be non-null because key.equals is
     * called on it, and every child of a Container3d is cast to SceneObject.
     */
    private static TitleCell find(SceneObject node, String key) {
        if (node instanceof TitleCell && key.equals(((TitleCell) node).getTitle())) {
            return (TitleCell) node;
        }
        if (node instanceof Container3d) {
            for (Object child : ((Container3d) node).children()) {
                TitleCell cell = find((SceneObject) child, key);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the direct children of the cell's container and returns the first
     * IndexedGridLayout among them, or null. It does not descend further.
     */
    private static IndexedGridLayout grid(TitleCell cell) {
        for (Object child : cell.getContainer().children()) {
            if (child instanceof IndexedGridLayout) {
                return (IndexedGridLayout) child;
            }
        }
        return null;
    }

    @Test
    public void sectionShowsHeaderAndGridPinsHeaderAndSwapsSides() {
        // Titles run from "Ma" to "Mp" ('a' + 0 up to 'a' + 15), so all 16 fall under key "M". The
        // count asserted below is 19, so three more M entries come from elsewhere.
        for (int i = 0; i < 16; i++) {
            StartHome.installApp("com.example.m" + i, "M" + (char) ('a' + i));
        }
        // Adds one app for each letter from O to Z, twelve in all, so the list holds sections
        // after M and N.
        for (char c = 'O'; c <= 'Z'; c++) {
            StartHome.installApp("com.example.app" + c, c + " App");
        }
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_SEARCH);
        StartHome.drawFrame();
        // The root is searched only after a frame is drawn, so the cell has to exist in the scene
        // by then. assertNotNull stops the test before any dereference.
        TitleCell m = find(ManagerRegistry.iconManager.getRoot(), "M");
        assertNotNull(m);
        AppDrawer drawer = m.getFolder();
        StartHome.pass(800);

        // Header: the key in the preview at the cell's side; the grid of its 19 apps beside it.
        assertEquals("M", ((TextLabel) m.getIcon()).getText());
        IndexedGridLayout grid = grid(m);
        assertEquals(19, m.getItemCount());
        assertEquals(19, grid.numChildren());
        assertTrue(grid.children().get(0) instanceof AppInfo);
        // headerX is kept because the mode swap below is expected to move the header to exactly
        // -headerX.
        float headerX = m.getContentX();
        float listX = grid.position().x;
        boolean home = drawer.getMode() == AppDrawer.MODE_HOME;
        // Whatever mode the drawer starts in, the header lies left of the grid exactly when the
        // mode is MODE_HOME.
        assertEquals(home, headerX < listX);
        // Five to a row, rows one under the other.
        assertTrue(grid.getOffset(1).x > grid.getOffset(0).x);
        // With five per row, offset 5 is the first item of the second row. It shares item 0's x
        // within 0.01 and has a smaller y, so y grows upward.
        assertEquals(grid.getOffset(0).x, grid.getOffset(5).x, 0.01f);
        assertTrue(grid.getOffset(5).y < grid.getOffset(0).y);
        // The header's centre is its content top plus half the preview height. Before any scroll
        // it lies below boundTop, so it is not pinned yet.
        float top = m.getContentTop() + PreviewBase.HEIGHT / 2;
        assertTrue(top < ScreenLayout.boundTop);

        // Scrolled by a drag, the section runs past the top bound and its header stays pinned at the bound.
        StartHome.swipe(540, 1200, 540, 0, 10);
        for (int i = 0; i < 40; i++) {
            StartHome.pass(10);
        }
        assertTrue(m.getScrollOffset() < 0);
        // Once the section has scrolled (negative offset), the header centre is held at boundTop
        // within 0.5 instead of moving with the list.
        assertEquals(ScreenLayout.boundTop, m.getContentTop() + PreviewBase.HEIGHT / 2, 0.5f);
        // Section N is not dereferenced after a null check. Its offset must stay exactly 0 and its
        // header must stay below the bound, so only M's header is pinned.
        TitleCell n = find(ManagerRegistry.iconManager.getRoot(), "N");
        assertEquals(0, n.getScrollOffset(), 0f);
        assertTrue(n.getContentTop() + PreviewBase.HEIGHT / 2 < ScreenLayout.boundTop);

        // The swap puts the header on the other edge and the grid on the other side of it.
        drawer.toggleMode();
        // Frames are drawn until the header x mirrors its old value within 0.01, because the swap
        // is animated.
        StartHome.drawUntil(() -> Math.abs(m.getContentX() + headerX) < 0.01f);
        assertEquals(-headerX, m.getContentX(), 0.01f);
        // The header-versus-grid order flips with the mode: the header is now left of the grid
        // only when the drawer was not in home mode at the start.
        assertEquals(!home, m.getContentX() < grid.position().x);
    }
}
