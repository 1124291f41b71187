/*
 * Robolectric test that opens the drawer panel's More menu and exercises three of its four ring
 * buttons with real taps, in a fixed order. App categories are first written into the shadow
 * package manager. Button 2 must start the system's manage-applications screen. Button 0 must
 * produce folders in the drawer pager, and button 3 must bring the folder count back to zero. The
 * helper tap waits for a button's icon to finish coming in before touching it, and folders counts
 * folder items in the pager.
 */
package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.ringloading.RingLoadingBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The drawer's More menu and auto-classify. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreMenuTest {

    /** A real tap on the button's icon, once it has come in. */
    static void tap(RingLoadingBase button) {
        // The last child is taken as the icon; waiting for its x scale to reach 1 makes the tap
        // land on the icon's final pose, and the assertion fails the test if it never gets there.
        final SceneObject icon = (SceneObject) button.children().get(button.children().size() - 1);
        assertTrue(StartHome.drawUntil(() -> icon.scale().x == 1));
        StartHome.tap(StartHome.screenPoint(icon));
    }

    /**
     * Only FolderItem instances are counted; other pager items are ignored, so a drawer holding
     * only apps gives 0.
     */
    static int folders(DrawerScreen drawer) {
        int count = 0;
        for (Object item : drawer.getPager().getItems()) {
            if (item instanceof FolderItem) {
                count++;
            }
        }
        return count;
    }

    /** Manage apps opens the system's app list; Classify groups the apps into folders and Reset flattens them again. */
    @Test
    public void manageClassifyAndReset() {
        // The apps' own categories, which the category service files them by.
        StartHome.installApps();
        // The categories are written after installApps, into the shadow's mutable package info, so
        // later category lookups see them; mail and notes share one category and music has
        // another.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.getInternalMutablePackageInfo("com.example.mail").applicationInfo.category = ApplicationInfo.CATEGORY_PRODUCTIVITY;
        pm.getInternalMutablePackageInfo("com.example.notes").applicationInfo.category = ApplicationInfo.CATEGORY_PRODUCTIVITY;
        pm.getInternalMutablePackageInfo("com.example.music").applicationInfo.category = ApplicationInfo.CATEGORY_AUDIO;
        DrawerPanel panel = DrawerPanelTest.openPanel();
        final DrawerScreen drawer = com.peldevia.launcher3d.manager.ManagerRegistry.workspace.getAddCell();
        // Index 4 of the panel's pages is the More entry; tapping it brings up its ring of
        // buttons.
        MenuItem more = (MenuItem) panel.pages.get(4);
        DrawerPanelTest.tap(more);
        ArrayList<RingLoadingBase> buttons = StartHome.findAll(panel, RingLoadingBase.class);
        assertEquals(4, buttons.size());

        // getNextStartedActivity pops the intent recorded for the last started activity, or gives
        // null if none was started.
        tap(buttons.get(2));
        Intent manage = shadowOf(Home.getInstance()).getNextStartedActivity();
        assertNotNull(manage);
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, manage.getAction());

        tap(buttons.get(0));
        // Classifying may take several frames, so frames are drawn until a folder appears instead
        // of checking at once.
        assertTrue(StartHome.drawUntil(() -> folders(drawer) > 0));

        tap(buttons.get(3));
        // Reset is checked straight after the tap, with no extra frames drawn, so the folders must
        // be gone by then.
        assertEquals(0, folders(drawer));
    }
}
