/*
 * A built-in 3D widget is placed by calling WidgetPlacer directly with a hand-built preview, and
 * its item info is checked on the page and in ShellModel's desktop items. A second placement of
 * the same class and one of a class that cannot be loaded each raise an alert whose message is
 * compared, and neither leaves an extra desktop item. The widget is then dragged by touch, the
 * activity restarted, and its position on the page it was saved to compared exactly with the moved
 * one.
 */
package com.peldevia.launcher3d.manager.widgetloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.CloudWidget;
import com.peldevia.launcher3d.view.icon3d.AirshipItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A built-in 3D widget is placed, saved and loaded back at the next start; a
 * second copy or a load error gets its notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetPlacerTest {

    /** A widget preview as the edit menu's widget group lists it. */
    static BasePreview preview(String className) {
        // The class name set as name and title decides which widget placement tries to load, as
        // the unloadable "NoWidget" case below shows.
        BasePreview preview = new CloudWidget();
        preview.name = preview.title = className;
        preview.maxItems = 5;
        preview.selected = true;
        preview.setActive(true);
        return preview;
    }

    static ArrayList<AirshipItem> airships(ItemContainer page) {
        ArrayList<AirshipItem> found = new ArrayList<AirshipItem>();
        for (Object o : page.getItems()) {
            if (o instanceof AirshipItem) {
                found.add((AirshipItem) o);
            }
        }
        return found;
    }

    /**
     * Returns the message of the latest alert dialog shown in this test, or null if none was; a
     * call that shows no dialog after one that did still returns the earlier message.
     */
    static String place(BasePreview preview, float x, float y) {
        WidgetPlacer.placeWidget(preview, x, y, null);
        // Worker looper and frame are each run twice so work handed between the worker thread and
        // the render loop in either direction is done before the dialog and items are read.
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        ShadowAlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog == null ? null : dialog.getMessage().toString();
    }

    @Test
    public void aWidgetIsPlacedOnceAndALoadErrorIsShown() {
        ActivityController<Home> controller = StartHome.start(3);
        Home home = controller.get();
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        // Baseline count, so each later check only measures what this test added or removed.
        int saved = ShellModel.desktopItems.size();

        BasePreview airship = preview(AirshipItem.class.getName());
        // Placed at x 0, y -200 on the current page; the checks below expect the y value to be
        // stored unchanged as cellY.
        place(airship, 0, -200);
        ArrayList<AirshipItem> placed = airships(page);
        assertEquals(1, placed.size());
        ItemInfo info = placed.get(0).getInfo();
        assertEquals(page.getPageId(), info.screen);
        assertEquals(-200, info.cellY);
        assertTrue(ShellModel.desktopItems.contains(info));
        assertEquals(saved + 1, ShellModel.desktopItems.size());

        // Only one of a built-in widget may be on the desktop: the copy is dropped and not kept.
        assertEquals(home.getString(R.string.notic_widget_exists), place(airship, 200, -200));
        assertEquals(1, airships(page).size());
        assertEquals(saved + 1, ShellModel.desktopItems.size());

        // A widget whose class can't be loaded is reported and its row is removed again.
        assertEquals(home.getString(R.string.notic_load_widget_error_unknow), place(preview("com.example.NoWidget"), 0, 0));
        // The count still at saved + 1 shows the row written for the failed load was taken out
        // again.
        assertEquals(saved + 1, ShellModel.desktopItems.size());

        // Moved by touch, the widget is loaded back where it was put down at the next start.
        final AirshipItem moved = placed.get(0);
        // The screen is 360dp at xxhdpi, 1080 px wide with its centre at 540, so dropping at
        // screen x 740 puts the widget 200 right of centre, the scene x 200 checked below.
        float[] to = StartHome.moveFinger(StartHome.pickUp(moved), new float[] {740, 1000});
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        assertTrue(StartHome.drawUntil(() -> !moved.isMoving()));
        // Extra frames let the drop finish settling before its position is read and the activity
        // is destroyed.
        StartHome.drawFor(500);
        assertEquals(200f, moved.position().x, 1f);
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        StartHome.drawFrame();
        // The page is looked up by info.screen, the id recorded at placement, rather than by
        // whichever page is current after the restart.
        placed = airships(ManagerRegistry.workspace.findPageById(info.screen));
        assertEquals(1, placed.size());
        // A zero tolerance requires the loaded position to match the moved one exactly.
        assertEquals(moved.position().x, placed.get(0).position().x, 0f);
        assertEquals(moved.position().y, placed.get(0).position().y, 0f);
    }
}
