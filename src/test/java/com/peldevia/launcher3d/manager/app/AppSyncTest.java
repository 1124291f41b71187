/*
 * Checks that package broadcasts for one test app, CHAT, keep the launcher in step. The shortcut
 * registry, the root group, desktop, side menu and dock shortcuts, desktop and drawer folders, the
 * open drawer and the favorites table are all checked. Each test installs the package through
 * StartHome and changes the shadow package manager before it broadcasts. broadcast sends the
 * package intent through the activity and draws one frame so the launcher's work lands before
 * assertions. onScreen gathers titles from the first page, side menu and dock, and rows counts
 * favorites rows whose intent names the package.
 */
package com.peldevia.launcher3d.manager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.drawer.menu.DrawerDragTest;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerScreenTest;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.shortcut.menu.MenuPanelTest;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandlerTest;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** Package broadcasts reach the app list and the shortcut registry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppSyncTest {

    /**
     * The one component every test installs, relabels and removes.
     */
    static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.MainActivity");

    static void broadcast(Home home, String action) {
        // The data URI has the form package:com.example.chat, as package broadcasts carry it.
        home.sendBroadcast(new Intent(action, Uri.fromParts("package", CHAT.getPackageName(), null)));
        StartHome.drawFrame();
    }

    @Test
    public void addedChangedAndRemovedPackagesReachTheRegistry() {
        Home home = StartHome.start(3).get();
        ShortcutRegistry registry = ManagerRegistry.taskManager.getShortcutRegistry();
        // The registry size is the baseline for the add (+1) and the removal (back to it).
        int count = registry.getItems().size();

        StartHome.installApp(CHAT.getPackageName(), "Chat");
        broadcast(home, Intent.ACTION_PACKAGE_ADDED);
        AppInfo chat = registry.findByComponent(CHAT);
        assertNotNull(chat);
        assertEquals("Chat", chat.getTitle());
        assertEquals(count + 1, registry.getItems().size());
        // The new app must also join the root group, not only the registry.
        assertEquals(true, ManagerRegistry.taskManager.getRootGroup().getItems().contains(chat));

        // A new label reaches the item.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                CHAT.getPackageName()).activities[0].nonLocalizedLabel = "Talk";
        // The label was changed on the package manager's first activity beforehand, so the CHANGED
        // broadcast has a new label to read back.
        broadcast(home, Intent.ACTION_PACKAGE_CHANGED);
        assertEquals("Talk", registry.findByComponent(CHAT).getTitle());

        // The package leaves the package manager before REMOVED is sent, so nothing left there can
        // bring the app back.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(CHAT.getPackageName());
        broadcast(home, Intent.ACTION_PACKAGE_REMOVED);
        assertNull(registry.findByComponent(CHAT));
        assertEquals(count, registry.getItems().size());
        // The AppInfo held from before must be gone from the root group too.
        assertEquals(false, ManagerRegistry.taskManager.getRootGroup().getItems().contains(chat));
    }

    /**
     * Side menu and dock titles get a prefix, so the same app in several places stays distinct:
     * Chat on the desktop and in the dock gives "Chat" and "dock Chat".
     */
    static ArrayList<String> onScreen() {
        ArrayList<String> titles = new ArrayList<String>();
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            titles.add(item.getTitle());
        }
        for (Object o : ManagerRegistry.sideMenu.getItems()) {
            titles.add("side " + ((SelectableItem) o).getTitle());
        }
        for (SelectableItem item : StartHome.dock()) {
            titles.add("dock " + item.getTitle());
        }
        return titles;
    }

    static int rows() {
        // LIKE with %package% counts every row whose intent contains the package name, so both
        // Chat activities are covered.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                null, "intent LIKE ?", new String[] {"%" + CHAT.getPackageName() + "%"}, null);
        int count = c.getCount();
        // The cursor is closed once counted.
        c.close();
        return count;
    }

    /**
     * The shortcuts of a removed app leave the desktop, the side menu and the
     * dock, with their rows, and stay gone after a restart; a new label reaches them before.
     */
    @Test
    public void aRemovedAppsShortcutsLeaveTheScreenAndTheirRows() {
        // Chat has two launcher activities: both are put on the desktop at the first start.
        StartHome.installApp(CHAT.getPackageName(), "Chat");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName rooms = new ComponentName(CHAT.getPackageName(), "com.example.chat.Rooms");
        // A second launcher activity, Rooms, is registered before the start, so the first start
        // places both activities on the desktop.
        pm.addActivityIfNotPresent(rooms).nonLocalizedLabel = "Rooms";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(rooms, launcher);
        ActivityController<Home> controller = StartHome.start(3);
        Home home = controller.get();

        // Chat is picked into the dock, Rooms dragged into the side menu.
        MenuPanelTest.pickApp(MenuPanelTest.openDockPicker(), CHAT.getPackageName());
        // Back closes the picker, then the bubble menu.
        for (int i = 0; i < 2; i++) {
            // Each Back is followed by 500 ms of frames so the closing animation ends before the
            // next step.
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            StartHome.drawFor(500);
        }
        SelectableItem room = null;
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            // The loop keeps the last item titled Rooms; it stays null if none is found.
            room = "Rooms".equals(item.getTitle()) ? item : room;
        }
        float[] at = StartHome.pickUp(room);
        final Object side = ManagerRegistry.sideMenu;
        // The side menu's arrow button is reached through two reflected fields, menuButtons then
        // arrowButton.
        SceneObject arrow = ReflectionHelpers.getField(ReflectionHelpers.getField(side, "menuButtons"), "arrowButton");
        at = StartHome.moveFinger(at, StartHome.screenPoint(arrow));
        // The finger is only lifted once the side menu reports opened, so the drop lands inside
        // it.
        assertTrue(StartHome.drawUntil(() -> (Boolean) ReflectionHelpers.getField(side, "opened")));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        ItemDatabaseTest.saved();
        // The failure message is the list itself, which shows where each title ended up.
        assertTrue(onScreen().toString(), onScreen().containsAll(Arrays.asList("Chat", "side Rooms", "dock Chat")));

        // A new label: the shortcuts take it.
        pm.getInternalMutablePackageInfo(CHAT.getPackageName()).activities[0].nonLocalizedLabel = "Talk";
        broadcast(home, Intent.ACTION_PACKAGE_CHANGED);
        // Only Chat's own activity takes the new label; Rooms keeps its label in the side menu.
        assertTrue(onScreen().toString(), onScreen().containsAll(Arrays.asList("Talk", "side Rooms", "dock Talk")));
        // Removed for an update, the app keeps its shortcuts and its place in the drawer.
        ItemDatabaseTest.saved();
        // The row count is taken after a save, so the replacing removal can be compared with it.
        int kept = rows();
        // With EXTRA_REPLACING set and the package still known, the removal must change no rows
        // and must keep CHAT in the registry.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", CHAT.getPackageName(), null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        ItemDatabaseTest.saved();
        assertEquals(kept, rows());
        assertNotNull(ManagerRegistry.taskManager.getShortcutRegistry().findByComponent(CHAT));

        // This time the package is really removed before the broadcast.
        pm.removePackage(CHAT.getPackageName());
        broadcast(home, Intent.ACTION_PACKAGE_REMOVED);
        ItemDatabaseTest.saved();
        ArrayList<String> left = onScreen();
        // Mail stays while every Chat shortcut goes: desktop, side menu and dock.
        assertTrue(left.toString(), left.contains("Mail") && !left.contains("Talk") && !left.contains("side Rooms") && !left.contains("dock Talk"));
        assertEquals(0, rows());
        // Robolectric keeps a removed package's intent filters, which the next start would query.
        pm.clearIntentFilterForActivity(CHAT);
        pm.clearIntentFilterForActivity(rooms);
        controller.pause().stop().destroy();
        StartHome.start(3);
        // After a restart, the screen must match the list left after the removal, so the removal
        // was written to storage.
        assertEquals(left, onScreen());
    }

    /**
     * With the drawer open the desktop pages are off the screen; a new label and
     * the removal still reach the shortcut in a desktop folder there, and the folder's icon follows.
     */
    @Test
    public void aRemovedAppLeavesADesktopFolderWhileTheDrawerShows() {
        StartHome.installApp(CHAT.getPackageName(), "Chat");
        StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        SelectableItem chat = IconDragHandlerTest.onPage(page, "Chat");
        final SelectableItem mail = IconDragHandlerTest.onPage(page, "Mail");
        // Chat is dropped on Mail, and frames are drawn until Mail's grandparent is a folder.
        IconDragHandlerTest.dropOn(chat, mail);
        assertTrue(StartHome.drawUntil(() -> mail.parent() != null && mail.parent().parent() instanceof FolderItem));
        FolderItem folder = (FolderItem) mail.parent().parent();
        // The folder holds two sample planes for its two items; after the removal it must hold
        // one, so its icon follows its content.
        assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(folder, "samplePlanes")).size());
        // The drawer is opened first, so the folder's page is off screen when the broadcasts
        // arrive.
        DrawerScreenTest.open();

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.getInternalMutablePackageInfo(CHAT.getPackageName()).activities[0].nonLocalizedLabel = "Talk";
        // Home.getInstance() is used because this test keeps no activity controller.
        broadcast(Home.getInstance(), Intent.ACTION_PACKAGE_CHANGED);
        assertEquals("Talk", chat.getTitle());
        pm.removePackage(CHAT.getPackageName());
        broadcast(Home.getInstance(), Intent.ACTION_PACKAGE_REMOVED);
        // The removed shortcut must have no parent, leaving one item in the folder.
        assertNull(chat.parent());
        assertEquals(1, folder.getItemCount());
        assertEquals(1, ((ArrayList<?>) ReflectionHelpers.getField(folder, "samplePlanes")).size());
    }

    /**
     * A removed app leaves its drawer folder, and its drawer row is not written again.
     * So while the folder is open, its content shown in the FolderView.
     */
    @Test
    public void aRemovedAppLeavesItsOpenDrawerFolderAndRow() {
        StartHome.installApp(CHAT.getPackageName(), "Chat");
        StartHome.start(3);
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        SelectableItem notes = DrawerDragTest.item(page, "Notes");
        float[] at = StartHome.screenPoint(notes);
        SelectableItem chat = DrawerDragTest.item(page, "Chat");
        // Chat is dragged onto Notes' screen point, which builds a drawer folder of two.
        DrawerDragTest.drag(chat, at[0], at[1]);
        FolderItem folder = (FolderItem) notes.parent().parent();
        assertEquals(2, folder.getItemCount());
        // A tap opens the folder, and 400 ms of frames let it open before Chat's place in the
        // FolderView content is checked.
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        assertSame(ManagerRegistry.folderView.contentGroup, chat.parent().parent());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(CHAT.getPackageName());
        broadcast(Home.getInstance(), Intent.ACTION_PACKAGE_REMOVED);
        // The save is awaited so that the zero-row check reads the table after the removal.
        ItemDatabaseTest.saved();
        assertNull(chat.parent());
        assertEquals(1, folder.getItemCount());
        assertEquals(1, ((ArrayList<?>) ReflectionHelpers.getField(folder, "samplePlanes")).size());
        assertEquals(0, rows());
    }

    /** An app removed while the drawer shows leaves its page, and a tap on its place does not start it. */
    @Test
    public void aRemovedAppLeavesTheOpenDrawer() {
        StartHome.installApp(CHAT.getPackageName(), "Chat");
        StartHome.start(3);
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        // Chat's screen point is taken before the removal so the tap can hit its old place.
        float[] at = StartHome.screenPoint(DrawerDragTest.item(page, "Chat"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(CHAT.getPackageName());
        broadcast(Home.getInstance(), Intent.ACTION_PACKAGE_REMOVED);
        // 300 ms of frames let the page drop the removed item before it is looked up.
        StartHome.drawFor(300);
        assertNull(DrawerDragTest.item(page, "Chat"));
        StartHome.tap(at);
        Intent started = shadowOf(Home.getInstance()).getNextStartedActivity();
        // The tap may start nothing or some other app, but never Chat's package.
        assertTrue(started == null || !CHAT.getPackageName().equals(started.getComponent().getPackageName()));
        // the rows are written before the next test starts, which would take this test's database
        ItemDatabaseTest.saved();
    }
}
