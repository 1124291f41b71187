package com.peldevia.launcher3d.manager.shortcut.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.bubble.BubbleWindowTest;
import com.peldevia.launcher3d.bubble.ItemActionButton;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.editmenu.EditMenu;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preference.settings.PreferencesPanel;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutIcon3D;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Apps picked in the manage-shortcuts panel are grouped into a new desktop folder;
 * a toggle and an app picked in the edit menu opened from the dock's "+" are added to the dock;
 * an app dragged from the edit menu opened by the launcher menu's Add lands on the desktop, as one put there by Add shortcut.
 * What the dock and Add's shortcuts take is there after a restart.
 * The apps are picked and Group is tapped in Add's options bar by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuPanelTest {

    @Test
    public void selectedAppsAreGroupedIntoAFolder() {
        StartHome.start(3);
        int before = ManagerRegistry.workspace.getCurrentPage().getItems().size();

        // Launcher menu ▸ Add ▸ Applications; two apps tapped there, then Group in the options bar.
        StartHome.tapMenuEntry(10);
        MenuPanel panel = ManagerRegistry.animationManager.editMenu.applicationsGroup;
        tap(panel.getTitleIcon());
        tap(cell(panel.grid, app(panel, "com.example.mail")));
        tap(cell(panel.grid, app(panel, "com.example.maps")));
        AppInfo mail = ManagerRegistry.taskManager.getShortcutRegistry().findByComponent(
                new ComponentName("com.example.mail", "com.example.mail.MainActivity"));
        assertEquals(2, panel.selected.size());
        tap((SceneObject) ReflectionHelpers.getField(ReflectionHelpers.getField(panel, "optionsPanel"), "groupButton"));
        StartHome.drawFrame();

        FolderItem folder = null;
        for (Object o : ManagerRegistry.workspace.getCurrentPage().getItems()) {
            if (o instanceof FolderItem) {
                folder = (FolderItem) o;
            }
        }
        assertEquals(2, folder.getItemCount());
        assertEquals(before + 1, ManagerRegistry.workspace.getCurrentPage().getItems().size());
        assertTrue(panel.selected.isEmpty());
        assertFalse(mail.isSelected());
    }

    @Test
    public void aToggleAndAnAppPickedInTheEditMenuGoToTheDockAndAreKept() {
        ActivityController<Home> controller = StartHome.start(3);
        int before = StartHome.dock().size();
        EditMenu menu = openDockPicker();
        // Toggle ▸ the first toggle, tapped.
        tap(menu.toggleGroup.getTitleIcon());
        tap(cell(menu.toggleGroup.getContentContainer(), 0));
        pickApp(menu, "com.example.maps");

        ArrayList<SelectableItem> dock = StartHome.dock();
        assertEquals(before + 2, dock.size());
        assertTrue(dock.get(before + 1) instanceof ShortcutIcon3D);
        ToggleBase first = (ToggleBase) ManagerRegistry.actionManager.toggleManager.getToggles().get(0);
        assertEquals(first.type, ((LauncherShortcut3DInfo) dock.get(before + 1).getInfo()).index);
        assertEquals("Maps", dock.get(before).getTitle());
        assertEquals(-2, dock.get(before).getInfo().container);

        // Back closes the picker; after a restart the dock holds both, in their order.
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        dock = StartHome.dock();
        assertEquals(before + 2, dock.size());
        assertEquals("Maps", dock.get(before).getTitle());
        assertEquals(first.type, ((LauncherShortcut3DInfo) dock.get(before + 1).getInfo()).index);
        assertTrue(dock.get(before + 1) instanceof ShortcutIcon3D);

        // Tapped in the dock of the opened bubble, the toggle flips its setting.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        boolean wasOn = wifi.isWifiEnabled();
        BubbleWindowTest.openMenu();
        tap(dock.get(before + 1));
        assertEquals(!wasOn, wifi.isWifiEnabled());
    }

    /** Five apps put in the dock fill two pages of its row; a swipe turns it and the fifth is tapped. */
    @Test
    public void theDocksSecondPageIsReachedByASwipe() {
        final Home home = StartHome.start(3).get();
        final EditMenu menu = openDockPicker();
        for (String[] app : StartHome.APPS) {
            pickApp(menu, app[0]);
        }
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> menu.parent() == null));

        // Each app is put first, so the one picked first is the fifth, on the second page.
        SelectableItem fifth = StartHome.dock().get(4);
        float[] row = StartHome.screenPoint(fifth.parent().parent());
        StartHome.swipe(row[0] + 300, row[1], row[0] - 300, row[1], 10);
        tap(fifth);
        assertTrue(StartHome.drawUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(StartHome.APPS[0][0], shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    /** With Toggle current a tap where the Applications settings button was reaches nothing; on the dock "+"'s third opening the button opens the launcher menu. */
    @Test
    public void theApplicationsSettingsButtonIsThereOnEachOpening() {
        StartHome.start(3);
        PreferencesPanel launcherMenu = ManagerRegistry.preferenceManager.getPreferences();
        final EditMenu menu = openDockPicker();
        SceneObject button = menu.applicationsGroup.getMenuContainer().getChildAt(0);
        tap(menu.applicationsGroup.getTitleIcon());
        float[] at = StartHome.screenPoint(settled(button));
        tap(menu.toggleGroup.getTitleIcon());
        StartHome.tap(at);
        assertFalse(launcherMenu.isShown());

        // Applications is current when the picker closes; it is opened twice more.
        tap(menu.applicationsGroup.getTitleIcon());
        for (int i = 0; i < 2; i++) {
            Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(StartHome.drawUntil(() -> menu.parent() == null));
            openDockPicker();
        }
        tap(button);
        assertTrue(launcherMenu.isShown());
    }

    /** Add ▸ Shortcuts: a tapped entry is put on the current page and is there after a restart. */
    @Test
    public void aShortcutEntryTappedInAddIsKeptOnThePage() {
        ActivityController<Home> controller = StartHome.start(3);
        int before = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).size();
        StartHome.tapMenuEntry(10);
        EditMenu menu = ManagerRegistry.animationManager.editMenu;
        tap(menu.shortcutsGroup.getTitleIcon());
        tap(cell((Container3d) ReflectionHelpers.getField(menu.shortcutsGroup, "scrollView"), 0));
        ArrayList<SelectableItem> items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        assertEquals(before + 1, items.size());
        String title = items.get(before).getTitle();
        int action = items.get(before).getInfo().index;

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        assertEquals(before + 1, items.size());
        assertEquals(title, items.get(before).getTitle());
        assertEquals(action, items.get(before).getInfo().index);
    }

    @Test
    public void anAppDraggedFromTheEditMenuOpenedByAddLandsOnTheDesktop() {
        StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        int before = StartHome.shortcuts(page).size();
        final String saved = savedCellsY("com.example.maps");
        // Launcher menu ▸ Add: the edit menu in edit mode, not as the dock's picker.
        StartHome.tapMenuEntry(10);
        EditMenu menu = ManagerRegistry.animationManager.editMenu;
        assertSame(menu, BaseMenu.mCurrentMenu);
        assertFalse(menu.isOpened());

        // Applications ▸ Maps held, moved up onto the desktop and let go.
        MenuPanel panel = menu.applicationsGroup;
        tap(panel.getTitleIcon());
        float[] at = StartHome.pickUp(settled(cell(panel.grid, app(panel, "com.example.maps"))));
        StartHome.touch(MotionEvent.ACTION_UP, StartHome.moveFinger(at, new float[] {540, 1100})[0], 1100);

        ArrayList<SelectableItem> items = StartHome.shortcuts(page);
        assertEquals(before + 1, items.size());
        final SelectableItem maps3d = items.get(before);
        assertTrue(StartHome.drawUntil(() -> !maps3d.isMoving()));
        assertEquals("Maps", maps3d.getTitle());
        assertEquals(0f, maps3d.position().x, 1f);
        assertEquals(-140f, maps3d.position().y, 1f);
        // Saved as a new item where it was put down; the Maps shortcut already on the page keeps its row.
        assertTrue(StartHome.drawUntil(() -> savedCellsY("com.example.maps").startsWith(saved + "0,")));
        String[] added = savedCellsY("com.example.maps").substring(saved.length()).split("[,;]");
        assertEquals(-140f, Integer.parseInt(added[1]), 1f);
        ItemDatabaseTest.saved();
    }

    /** Maps picked in Add ▸ Applications and put on the page by "Add shortcut" is a new shortcut there; the one it had stays. */
    @Test
    public void anAppPutOnThePageByAddShortcutIsANewShortcutKeptAfterARestart() {
        ActivityController<Home> controller = StartHome.start(3);
        int before = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).size();
        final String saved = savedCellsY("com.example.maps");
        StartHome.tapMenuEntry(10);
        MenuPanel panel = ManagerRegistry.animationManager.editMenu.applicationsGroup;
        tap(panel.getTitleIcon());
        tap(cell(panel.grid, app(panel, "com.example.maps")));
        tap((SceneObject) ReflectionHelpers.getField(ReflectionHelpers.getField(panel, "optionsPanel"), "bindButton"));
        // laid out by the arrange view; Back puts it down
        assertTrue(StartHome.drawUntil(() -> arrangeView() != null));
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> savedCellsY("com.example.maps").length() > saved.length()));
        assertTrue(savedCellsY("com.example.maps").startsWith(saved));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        ArrayList<SelectableItem> items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        assertEquals(before + 1, items.size());
        assertEquals("Maps", items.get(before).getTitle());
    }

    /**
     * Three apps chosen in Add ▸ Applications and dragged as a group are laid out by the arrange view;
     * afterwards the icon that carried them moves alone, as any other, and keeps its new place after a restart.
     */
    @Test
    public void theIconThatCarriedAGroupMovesAloneOnceItIsLaidOut() {
        ActivityController<Home> controller = StartHome.start(3);
        StartHome.tapMenuEntry(10);
        MenuPanel panel = ManagerRegistry.animationManager.editMenu.applicationsGroup;
        tap(panel.getTitleIcon());
        for (String app : new String[] {"com.example.mail", "com.example.notes", "com.example.maps"}) {
            tap(cell(panel.grid, app(panel, app)));
        }
        float[] at = StartHome.pickUp(settled(cell(panel.grid, app(panel, "com.example.maps"))));
        StartHome.touch(MotionEvent.ACTION_UP, StartHome.moveFinger(at, new float[] {540, 1100})[0], 1100);
        assertTrue(StartHome.drawUntil(() -> arrangeView() != null));
        assertEquals(3, arrangeView().getItems().size());
        for (int i = 0; i < 2; i++) {
            Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            StartHome.drawFor(1000);
        }

        ArrayList<SelectableItem> items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        SelectableItem maps = items.get(items.size() - 3);
        assertEquals("Maps", maps.getTitle());
        float[] to = {StartHome.WIDTH / 4f, StartHome.HEIGHT * 0.45f};
        StartHome.touch(MotionEvent.ACTION_UP, StartHome.moveFinger(StartHome.pickUp(maps), to)[0], to[1]);
        StartHome.drawFor(1000);
        assertNull(arrangeView());
        assertArrayEquals(to, StartHome.screenPoint(maps), 2f);

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        items = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage());
        assertArrayEquals(to, StartHome.screenPoint(items.get(items.size() - 3)), 2f);
    }

    private static ArrangeView arrangeView() {
        for (Object l : (ArrayList<?>) ReflectionHelpers.getStaticField(KeyDispatcher.class, "listeners")) {
            if (l instanceof ArrangeView) {
                return (ArrangeView) l;
            }
        }
        return null;
    }

    /** The bubble tapped opens its menu; the "+" at the end of its dock row, once in place, opens the edit menu as a picker. */
    public static EditMenu openDockPicker() {
        ItemActionButton row = null;
        for (SceneObject child : BubbleWindowTest.openMenu().getMenu().children()) {
            if (child instanceof ItemActionButton) {
                row = (ItemActionButton) child;
            }
        }
        StartHome.tap(StartHome.screenPoint(settled((SceneObject) ReflectionHelpers.getField(row, "addButton"))));
        EditMenu menu = ManagerRegistry.animationManager.editMenu;
        assertTrue(menu.isOpened());
        return menu;
    }

    /** Applications ▸ the package's app, tapped. */
    public static void pickApp(EditMenu menu, String packageName) {
        MenuPanel panel = menu.applicationsGroup;
        tap(panel.getTitleIcon());
        tap(cell(panel.grid, app(panel, packageName)));
    }

    private static int app(MenuPanel panel, String packageName) {
        int index = 0;
        while (!packageName.equals(panel.photos.shortcutTracker.get(index).getShortcutInfo().packagename)) {
            index++;
        }
        return index;
    }

    /** The grid's cell now showing the item at the index. */
    private static SceneObject cell(Container3d grid, int index) {
        SceneObject cell = null;
        for (SceneObject c : ((Container3d) ReflectionHelpers.getField(grid, "content")).children()) {
            cell = c.getDisplayTag() == index ? c : cell;
        }
        return cell;
    }

    /** The node, once the menu has slid up into place (menus move on the wall clock, some after a delay). */
    private static SceneObject settled(final SceneObject node) {
        final float[][] last = {StartHome.screenPoint(node)};
        assertTrue(StartHome.drawUntil(() -> {
            StartHome.drawFor(100);
            float[] at = StartHome.screenPoint(node);
            boolean still = at[0] == last[0][0] && at[1] == last[0][1] && at[1] < StartHome.HEIGHT;
            last[0] = at;
            return still;
        }));
        return node;
    }

    /** A finger put down on the node and lifted; the tap is confirmed once the double-tap time has passed. */
    private static void tap(SceneObject node) {
        float[] at = StartHome.screenPoint(settled(node));
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.pass(400);
    }

    private static String savedCellsY(String packageName) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                new String[] {"cellY"}, "packagename=?", new String[] {packageName}, "_id");
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            out.append(c.getString(0)).append(';');
        }
        c.close();
        return out.toString();
    }
}
