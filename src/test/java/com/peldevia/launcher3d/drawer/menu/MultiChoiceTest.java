/*
 * Drives the drawer's multi-choice page from a running Home: the panel is opened, its multi-choice
 * entry is tapped open, and the strip and its label buttons are found among that entry's children.
 * Two apps are long-pressed onto the strip, then Reset and Create folder are tapped in turn. The
 * helpers call the engine's listeners directly and draw one frame after each event, so the scene
 * has caught up before the next assertion reads it.
 */
package com.peldevia.launcher3d.drawer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerPanelTest;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The multi-choice page gathers apps on its strip; "reset" puts them back, "create folder" folds them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiChoiceTest {

    private static AppInfo app(DrawerScreen drawer, String title) {
        // Only the active page is searched, and the first AppInfo with exactly this title is
        // returned; with no match it returns null, and a later call on the result throws.
        for (Object item : drawer.getActivePage().children()) {
            if (item instanceof AppInfo && ((AppInfo) item).getTitle().equals(title)) {
                return (AppInfo) item;
            }
        }
        return null;
    }

    private static void longPress(AppInfo app) {
        // Down and event time are both now and the coordinates are 0,0, since the listener is
        // called directly and no hit test takes place.
        long now = SystemClock.uptimeMillis();
        // The engine reports a long press as onRelease.
        app.getMouseEventListener().onRelease(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        StartHome.drawFrame();
    }

    private static void tap(SceneObject button) {
        long now = SystemClock.uptimeMillis();
        // Unlike DrawerPanelTest.tap, this skips screen coordinates and calls the button's onClick
        // itself.
        button.getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        StartHome.drawFrame();
    }

    private static ArrayList<String> titles(CarouselGroup page) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Object item : page.children()) {
            // Every child is cast to SelectableItem, so a child of any other type throws
            // ClassCastException.
            titles.add(((SelectableItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void stripResetsAndCreatesAFolder() {
        DrawerPanel panel = DrawerPanelTest.openPanel();
        DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        // The value from panel.onDestroy() is cast to MultiChoiceHandler and used as the
        // multi-choice page; the cast throws if it is another type.
        MultiChoiceHandler multi = (MultiChoiceHandler) panel.onDestroy();
        DrawerPanelTest.tap(multi);
        assertSame(multi, panel.getActiveEntry());
        FolderEditorView strip = null;
        // Keeps the last FolderEditorView child; if there is none, strip stays null and the loop
        // over its children throws.
        for (Object child : multi.children()) {
            if (child instanceof FolderEditorView) {
                strip = (FolderEditorView) child;
            }
        }
        // Buttons keep their child order: index 0 is used as Create folder and index 1 as Reset.
        ArrayList<LabelButton> buttons = new ArrayList<LabelButton>();
        for (Object child : strip.children()) {
            if (child instanceof LabelButton) {
                buttons.add((LabelButton) child);
            }
        }
        CarouselGroup page = drawer.getActivePage();
        // Snapshot of the page's titles in order, so after Reset the apps must come back to the
        // same places, not just to the page.
        ArrayList<String> before = titles(page);

        AppInfo mail = app(drawer, "Mail");
        AppInfo maps = app(drawer, "Maps");
        longPress(mail);
        longPress(maps);
        assertEquals(2, strip.getChildCount());
        assertTrue(mail.isSelected() && maps.isSelected());
        // Selected apps leave the page for the strip, which now holds exactly these two.
        assertTrue(!titles(page).contains("Mail") && !titles(page).contains("Maps"));

        tap(buttons.get(1)); // Reset
        assertTrue(strip.isEmpty());
        assertEquals(before, titles(page));

        // Reset emptied the strip, so the same two apps are selected again before the folder is
        // made.
        longPress(mail);
        longPress(maps);
        tap(buttons.get(0)); // Create folder
        assertTrue(strip.isEmpty());
        FolderItem folder = null;
        // The folder is looked for on page 0 and the last FolderItem found is kept; with none,
        // folder stays null and the next assertion throws.
        for (Object item : drawer.getPage(0).children()) {
            if (item instanceof FolderItem) {
                folder = (FolderItem) item;
            }
        }
        assertEquals(2, folder.getContent().numChildren());
        // The same AppInfo object that was long-pressed must now sit in the folder's content.
        assertTrue(folder.getContent().children().contains(maps));
    }
}
