package com.peldevia.launcher3d.manager.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * An icon dropped on the side menu is stored there and shown again at the next
 * start. A tap outside the open menu closes it; each icon takes its own tap.
 * A finger dragged upward on the open menu scrolls its column up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SideMenuTest {

    static SelectableItem onDesktop(String title) {
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    static String titles(SideMenu menu) {
        String titles = "";
        for (Object o : menu.getItems()) {
            titles += ((SelectableItem) o).getTitle() + ",";
        }
        return titles;
    }

    @Test
    public void droppedItemsAndTheSideAreKept() {
        ActivityController<Home> controller = StartHome.start(3);
        SideMenu menu = ManagerRegistry.sideMenu;
        SelectableItem mail = onDesktop("Mail");

        // Mail picked up and held over the closed menu's arrow: the menu opens and takes it in.
        float[] at = StartHome.pickUp(mail);
        float[] arrow = StartHome.screenPoint(menu.menuButtons.arrowButton);
        at = StartHome.moveFinger(at, new float[] {arrow[0] + 5, arrow[1] + 5});
        final SideMenu held = menu;
        assertTrue(StartHome.drawUntil(() -> held.opened));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertEquals("Mail,", titles(menu));
        assertEquals(-5, mail.getInfo().container);
        menu.setSide(0, true);
        StartHome.drawFrame();
        shadowOf(ShellModel.workerHandler.getLooper()).idle();

        controller.pause().stop().destroy();
        StartHome.start(3);
        menu = ManagerRegistry.sideMenu;
        assertEquals("Mail,", titles(menu));
        assertEquals(0, menu.getSide());
        assertEquals(null, onDesktop("Mail"));
    }

    /** Each icon in the open menu takes its own tap. Also when dropped quickly. */
    @Test
    public void eachIconInTheMenuLaunchesItself() {
        final Home home = StartHome.start(3).get();
        final SideMenu menu = ManagerRegistry.sideMenu;
        for (String title : new String[] {"Mail", "Camera", "Music"}) {
            // Picked up, dropped at once on the closed menu's arrow (the menu opens and takes it
            // in) while the pick-up still grows it, then a tap on the arrow closes the menu.
            float[] at = StartHome.pickUp(onDesktop(title));
            float[] arrow = StartHome.screenPoint(menu.menuButtons.arrowButton);
            at = StartHome.moveFinger(at, new float[] {arrow[0] + 5, arrow[1] + 5});
            assertTrue(StartHome.drawUntil(() -> menu.opened));
            StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
            StartHome.drawFor(600);
            StartHome.tap(StartHome.screenPoint(menu.menuButtons.arrowButton));
            StartHome.drawFor(600);
        }
        assertEquals("Mail,Camera,Music,", titles(menu));
        assertEquals(((SceneObject) menu.getItems().get(0)).scale().x, ((SceneObject) menu.getItems().get(2)).scale().x, 0.01f);
        StartHome.tap(StartHome.screenPoint(menu.menuButtons.arrowButton));
        StartHome.drawFor(600);
        // A finger dragged upward on the open menu's panel, below the items, moves the column up.
        SceneObject last = (SceneObject) menu.getItems().get(2);
        float[] below = StartHome.screenPoint(last);
        float lastY = below[1];
        StartHome.swipe(below[0], below[1] + 400, below[0], below[1] + 100, 6);
        StartHome.drawFor(100);
        assertTrue(StartHome.screenPoint(last)[1] < lastY);
        StartHome.tap(StartHome.screenPoint((SceneObject) menu.getItems().get(1)));
        assertTrue(StartHome.drawUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals("com.example.camera", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A tap outside the open menu closes it, and the desktop takes a swipe again. */
    @Test
    public void aTapOutsideTheOpenMenuClosesIt() {
        StartHome.start(3);
        final SideMenu menu = ManagerRegistry.sideMenu;
        final Workspace workspace = ManagerRegistry.workspace;
        ItemContainer next = workspace.getCurrentPage().getNextPage();
        StartHome.tap(StartHome.screenPoint(menu.menuButtons.arrowButton));
        assertTrue(menu.opened);
        StartHome.drawFor(600);

        StartHome.tap(new float[] {300, 1000});
        assertFalse(menu.opened);
        StartHome.drawFor(600);
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertSame(next, workspace.getCurrentPage());
    }
}
