/*
 * Checks that the edge folder picks its layout from where a double tap on its page root points,
 * and spreads its items over separate places at a usable scale. The current page's shortcuts are
 * loaded into the renderer manager's folder. The PageTouchHandler is then found among the page
 * root's children. For each of six drop points it gets a release, a double tap and a down, and the
 * folder's state is compared with the expected layout.
 */
package com.peldevia.launcher3d.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.folder.Folder3D;
import com.peldevia.launcher3d.folder.PageTouchHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The edge folder lays its items out with the layout of the edge it is dropped on;
 * each layout gives every item its own place along the card and a scale that fits them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FolderLayoutsTest {

    /**
     * Builds a move event at the given point with zero down and event times and no meta state.
     */
    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    /** How many different places the items are at. */
    private static int places(ArrayList<SceneObject> items) {
        // Keys are rounded x,y pairs, so items within half a unit of each other on both axes count
        // as one place; e.g. (10.4, 3) and (9.6, 3) both give "10,3".
        HashSet<String> places = new HashSet<String>();
        for (SceneObject item : items) {
            places.add(Math.round(item.position().x) + "," + Math.round(item.position().y));
        }
        return places.size();
    }

    @Test
    public void eachEdgeLaysTheItemsOutWithItsLayout() {
        StartHome.start(1);
        ManagerRegistry.rendererManager.setMode(1);
        final Folder3D dragger = ManagerRegistry.rendererManager.dragger;
        ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
        String ids = "";
        for (SelectableItem item : StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage())) {
            infos.add(item.getInfo());
            ids += item.getInfo().id + ",";
        }
        // The ids string is every id followed by a comma, the last included, e.g. "4,9,".
        dragger.loadItems(infos, ids);
        final ArrayList<SceneObject> items = dragger.getItemsPanel().children();
        // More than two items, so a layout that stacks any two of them fails the distinct-places
        // check below.
        assertTrue(items.size() > 2);
        // touch stays null if no child has a PageTouchHandler, and the first call on it then
        // throws NullPointerException; with several, the last one found is used.
        MouseListener touch = null;
        for (SceneObject child : dragger.getPageRoot().children()) {
            if (child.getMouseEventListener() instanceof PageTouchHandler) {
                touch = child.getMouseEventListener();
            }
        }

        // Dropped near the left and right edges up and down, and on the bottom edge left and right.
        float[][] drops = {{-500, 400}, {500, 400}, {-500, -400}, {500, -400}, {-200, -900}, {200, -900}};
        // Paired by index with drops: the i-th drop must leave the folder in the i-th layout.
        ItemLayout[] layouts = {Folder3D.topLeftState, Folder3D.topRightState, Folder3D.bottomLeftState,
                Folder3D.bottomRightState, Folder3D.leftState, Folder3D.rightState};
        for (int i = 0; i < drops.length; i++) {
            // The double tap's second point is the drop taken relative to the page root, with the
            // y difference reversed; for a root at (0, 100) the drop (-500, 400) is sent as (-500,
            // -300).
            float x = dragger.getPageRoot().position().x;
            float y = dragger.getPageRoot().position().y;
            touch.onRelease(at(0, 0));
            touch.onDoubleTap(at(0, 0), at(drops[i][0] - x, y - drops[i][1]));
            touch.onDown(at(0, 0));
            // The state is read right after the down, with no frame drawn.
            assertEquals(layouts[i], dragger.state);
            // Frames are drawn until every item has its own place, so the layout may animate in;
            // the assert fails if that never happens.
            assertTrue(StartHome.drawUntil(() -> places(items) == items.size()));
            for (SceneObject item : items) {
                // Each item's x scale must lie in (0.2, 1]: shrunk to fit, never enlarged.
                assertTrue(item.scale().x > 0.2f && item.scale().x <= 1f);
            }
        }
    }
}
