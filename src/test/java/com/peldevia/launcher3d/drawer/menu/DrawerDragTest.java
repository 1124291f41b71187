package com.peldevia.launcher3d.drawer.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.dock.panel.DragCard;
import com.peldevia.launcher3d.dock.panel.EditerItem;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.panel.DrawerScreenTest;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A drawer icon lifted by a long press is dropped on a slot, on an app, on the info card, or handed to the desktop by the countdown ring. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerDragTest {

    private static DrawerScreen openDrawer() {
        StartHome.start(3);
        return DrawerScreenTest.open();
    }

    public static SelectableItem item(CarouselGroup page, String title) {
        for (Object item : page.children()) {
            if (title.equals(((SelectableItem) item).getTitle())) {
                return (SelectableItem) item;
            }
        }
        return null;
    }

    private static ArrayList<String> titles(ArrayList<?> items) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Object item : items) {
            titles.add(((SelectableItem) item).getTitle());
        }
        return titles;
    }

    /** Long press on the item, move to (x, y) and let go there. */
    public static void drag(SelectableItem item, float x, float y) {
        StartHome.moveFinger(StartHome.pickUp(item), new float[] {x, y});
        StartHome.touch(MotionEvent.ACTION_UP, x, y);
        StartHome.pass(300);
    }

    @Test
    public void dropReordersMergesAndOpensInfo() {
        DrawerScreen drawer = openDrawer();
        CarouselGroup page = drawer.getActivePage();
        assertEquals(Arrays.asList("Camera", "Mail", "Maps", "Music", "Notes", "Launcher 3D"), titles(page.children()));

        // Past the middle of Music's cell: Mail takes its slot, the others shift, and the order stays when the pages fill again.
        float[] music = StartHome.screenPoint(item(page, "Music"));
        drag(item(page, "Mail"), music[0] + 28, music[1]);
        assertEquals(Arrays.asList("Camera", "Maps", "Music", "Mail", "Notes", "Launcher 3D"), titles(page.children()));
        drawer.refreshLayout();
        assertEquals(titles(page.children()), titles(drawer.getPager().getItems()));

        // On Notes itself: the two become a folder in Notes' place, and Notes, grown as the merge hint, shrinks back.
        AppInfo maps = (AppInfo) item(page, "Maps");
        SelectableItem notes = item(page, "Notes");
        drag(maps, StartHome.screenPoint(notes)[0], music[1]);
        FolderItem folder = (FolderItem) page.getChildAt(3);
        assertEquals(Arrays.asList("Notes", "Maps"), titles(folder.getContent().children()));
        assertSame(folder, drawer.getPager().getItems().get(3));
        assertEquals(1f, notes.scale().x, 0f);

        // On the info card, the only card an app lifted in the drawer shows: the app's system page opens and the app
        // goes back to its slot.
        AppInfo camera = (AppInfo) item(page, "Camera");
        // Along the first row (crossing cells stops the countdown ring), then just off the card's centre (the cards lean
        // towards the finger), where the finger rests until the card, not an app passed on the way, has it.
        float[] card = {StartHome.WIDTH * 0.5f + 10, ManagerRegistry.notificationManager.getIndicatorHeight() / 2f};
        StartHome.moveFinger(StartHome.moveFinger(StartHome.pickUp(camera), new float[] {card[0], music[1]}), card);
        assertEquals(1, StartHome.findAll(ManagerRegistry.iconManager.getRoot(), DragCard.class).size());
        assertTrue(StartHome.drawUntil(() -> {
            StartHome.touch(MotionEvent.ACTION_MOVE, card[0], card[1]);
            return camera.getDropTarget() instanceof EditerItem;
        }));
        StartHome.touch(MotionEvent.ACTION_UP, card[0], card[1]);
        assertTrue(StartHome.drawUntil(() -> shadowOf(Home.getInstance()).peekNextStartedActivity() != null));
        Intent started = shadowOf(Home.getInstance()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("com.example.camera", started.getData().getSchemeSpecificPart());
        assertSame(camera, page.getChildAt(0));
    }

    /** The order the drags give and the folder they make are there after a restart. */
    @Test
    public void orderAndFoldersAreKeptAfterARestart() {
        ActivityController<Home> controller = StartHome.start(3);
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        float[] music = StartHome.screenPoint(item(page, "Music"));
        drag(item(page, "Mail"), music[0] + 28, music[1]);
        drag(item(page, "Maps"), StartHome.screenPoint(item(page, "Notes"))[0], music[1]);
        assertEquals(Arrays.asList("Camera", "Music", "Mail", "Create folder", "Launcher 3D"), titles(page.children()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        page = DrawerScreenTest.open().getActivePage();
        assertEquals(Arrays.asList("Camera", "Music", "Mail", "Create folder", "Launcher 3D"), titles(page.children()));
        assertEquals(Arrays.asList("Notes", "Maps"), titles(((FolderItem) page.getChildAt(3)).getContent().children()));
    }

    /**
     * Past the ring's 1.5 s there is one desktop copy, where the finger was lifted, and no page is left
     * open in the drawer, where a long press lifts an app again; after a restart the desktop has that one copy.
     */
    @Test
    public void countdownRingSendsAnAppToTheDesktop() {
        ActivityController<Home> controller = StartHome.start(3);
        DrawerScreen drawer = DrawerScreenTest.open();
        AppInfo mail = (AppInfo) item(drawer.getActivePage(), "Mail");
        ItemContainer desktop = ManagerRegistry.workspace.getCurrentContainer();
        assertEquals(1, Collections.frequency(titles(StartHome.shortcuts(desktop)), "Mail"));
        float[] free = letGoFromTheRing(drawer, mail, desktop);
        oneCopyAt(desktop, free);
        AppInfo maps = (AppInfo) item(DrawerScreenTest.open().getActivePage(), "Maps");
        StartHome.pickUp(maps);
        assertTrue(StartHome.findAll(ManagerRegistry.iconManager.getRoot(), AppInfo.class).contains(maps));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        oneCopyAt(ManagerRegistry.workspace.getCurrentContainer(), free);
    }

    /**
     * The ring's copy, let go on the desktop, is the shortcut a restart builds: a tap starts the app
     * and it stays on its page with its picture; a long press lifts it, a drag moves it, and it is there after a restart.
     */
    @Test
    public void theRingsCopyLetGoIsADesktopShortcut() {
        ActivityController<Home> controller = StartHome.start(3);
        DrawerScreen drawer = DrawerScreenTest.open();
        AppInfo mail = (AppInfo) item(drawer.getActivePage(), "Mail");
        ItemContainer desktop = ManagerRegistry.workspace.getCurrentContainer();
        float[] free = letGoFromTheRing(drawer, mail, desktop);
        ArrayList<SelectableItem> shortcuts = StartHome.shortcuts(desktop);
        LineItem copy = (LineItem) shortcuts.get(shortcuts.size() - 1);
        StartHome.tap(free);
        assertTrue(StartHome.drawUntil(() -> shadowOf(Home.getInstance()).peekNextStartedActivity() != null));
        assertEquals("com.example.mail", shadowOf(Home.getInstance()).getNextStartedActivity().getComponent().getPackageName());
        assertSame(desktop, copy.getItemContainer());
        assertEquals(1, copy.iconMesh.textures().size());
        float[] to = {free[0], StartHome.HEIGHT * 0.6f};
        StartHome.pickUp(copy);
        assertSame(ManagerRegistry.iconManager.getRoot(), copy.parent().parent());
        StartHome.touch(MotionEvent.ACTION_UP, StartHome.moveFinger(free, to)[0], to[1]);
        StartHome.drawFor(1000);
        assertArrayEquals(to, StartHome.screenPoint(copy), 2f);

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        shortcuts = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentContainer());
        assertSame(copy.getClass(), shortcuts.get(shortcuts.size() - 1).getClass());
        assertArrayEquals(to, StartHome.screenPoint(shortcuts.get(shortcuts.size() - 1)), 2f);
    }

    /**
     * An app dropped on a folder leaves the top level; one held in the opened folder and let go, in
     * place or on the page, before and after a restart, joins the top level where it shows; the rows keep each app once.
     */
    @Test
    public void appsDroppedOnAFolderOrLetGoOutOfItAreKeptInTheDrawer() {
        ActivityController<Home> controller = StartHome.start(3);
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        SelectableItem notes = item(page, "Notes");
        drag(item(page, "Maps"), StartHome.screenPoint(notes)[0], StartHome.screenPoint(notes)[1]);
        FolderItem folder = (FolderItem) notes.parent().parent();
        StartHome.drawFor(400);
        drag(item(page, "Camera"), StartHome.screenPoint(folder)[0], StartHome.screenPoint(folder)[1]);
        assertEquals(Arrays.asList("Notes", "Maps", "Camera"), titles(folder.getContent().children()));
        assertEquals(titles(page.children()), titles(ManagerRegistry.taskManager.getRootGroup().getItems()));
        letGoOutOfFolder(folder, notes, null);
        assertSame(page, notes.parent());
        ArrayList<String> shown = titles(page.children());
        assertEquals(shown, titles(ManagerRegistry.taskManager.getRootGroup().getItems()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        controller = StartHome.startInstalled(3);
        // one row for each app and the folder
        assertEquals(7, ShellModel.drawerItems.size());
        page = DrawerScreenTest.open().getActivePage();
        assertEquals(shown, titles(page.children()));
        folder = (FolderItem) page.getChildAt(shown.indexOf("Create folder"));
        assertEquals(Arrays.asList("Maps", "Camera"), titles(folder.getContent().children()));
        assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(folder, "samplePlanes")).size());
        SelectableItem maps = (SelectableItem) folder.getContent().getChildAt(0);
        letGoOutOfFolder(folder, maps, new float[] {StartHome.WIDTH / 2f, StartHome.HEIGHT * 0.6f});
        assertSame(page, maps.parent());
        shown = titles(page.children());
        assertEquals(shown, titles(ManagerRegistry.taskManager.getRootGroup().getItems()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        assertEquals(7, ShellModel.drawerItems.size());
        page = DrawerScreenTest.open().getActivePage();
        assertEquals(shown, titles(page.children()));
        assertEquals(Arrays.asList("Camera"), titles(((FolderItem) page.getChildAt(shown.indexOf("Create folder"))).getContent().children()));
    }

    /**
     * A drawer folder, after the drawer is closed and opened again, is lifted by a long press and
     * moved to another slot, where it is after a restart; let go on the info card, it goes back whole to its slot.
     */
    @Test
    public void aDrawerFolderIsLiftedToAnotherSlotAndKeptThere() {
        ActivityController<Home> controller = StartHome.start(3);
        CarouselGroup page = folderMadeAndDrawerReopened();
        FolderItem folder = (FolderItem) item(page, "Create folder");
        float[] last = StartHome.screenPoint(item(page, "Launcher 3D"));
        drag(folder, last[0], last[1]);
        List<String> moved = Arrays.asList("Camera", "Mail", "Music", "Launcher 3D", "Create folder");
        assertEquals(moved, titles(page.children()));

        // carried up off the row (crossing a cell would reorder) onto the info card, which takes no folder, and let go
        float[] card = {StartHome.WIDTH * 0.5f + 10, ManagerRegistry.notificationManager.getIndicatorHeight() / 2f};
        StartHome.moveFinger(StartHome.moveFinger(StartHome.pickUp(folder), new float[] {last[0], card[1]}), card);
        assertTrue(StartHome.drawUntil(() -> {
            StartHome.touch(MotionEvent.ACTION_MOVE, card[0], card[1]);
            return folder.getDropTarget() != null;
        }));
        StartHome.touch(MotionEvent.ACTION_UP, card[0], card[1]);
        StartHome.drawFor(500);
        assertEquals(moved, titles(page.children()));
        assertEquals(Arrays.asList("Notes", "Maps"), titles(folder.getContent().children()));

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        page = DrawerScreenTest.open().getActivePage();
        assertEquals(moved, titles(page.children()));
        assertEquals(Arrays.asList("Notes", "Maps"), titles(((FolderItem) page.getChildAt(4)).getContent().children()));
    }

    /** A drawer folder opened again on a later drawer visit takes touches: a tap on its app starts it. */
    @Test
    public void aDrawerFoldersAppStartsOnALaterVisit() {
        StartHome.start(3);
        DrawerScreen drawer = DrawerScreenTest.open();
        SelectableItem notes = item(drawer.getActivePage(), "Notes");
        drag(item(drawer.getActivePage(), "Maps"), StartHome.screenPoint(notes)[0], StartHome.screenPoint(notes)[1]);
        FolderItem folder = (FolderItem) notes.parent().parent();
        StartHome.drawFor(400);
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        // Back closes the folder, then the drawer
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(400);
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() != drawer));

        DrawerScreenTest.open();
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        StartHome.tap(StartHome.screenPoint(notes));
        StartHome.drawFrame();
        assertEquals("com.example.notes", shadowOf(Home.getInstance()).getNextStartedActivity().getComponent().getPackageName());
    }

    /** An app dropped on another slot of the drawer, or let go out of a drawer folder, comes to rest in its cell, and the apps it shifted in theirs. */
    @Test
    public void droppedAppsComeToRestInTheirCells() {
        StartHome.start(3);
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        SelectableItem mail = item(page, "Mail");
        float[] music = StartHome.screenPoint(item(page, "Music"));
        drag(mail, music[0] + 28, music[1]);
        StartHome.drawFor(1000);
        // Mail and the neighbours it shifted, each in its own cell
        for (Object app : page.children()) {
            assertAtCell(page, (SelectableItem) app);
        }
        assertTrue(mail.visible() && ((AppInfo) mail).iconMesh.textures().size() == 1);

        SelectableItem notes = item(page, "Notes");
        drag(item(page, "Maps"), StartHome.screenPoint(notes)[0], StartHome.screenPoint(notes)[1]);
        StartHome.drawFor(400);
        letGoOutOfFolder((FolderItem) notes.parent().parent(), notes, new float[] {StartHome.WIDTH / 2f, StartHome.HEIGHT * 0.6f});
        StartHome.drawFor(1000);
        assertSame(page, notes.parent());
        assertAtCell(page, notes);
        ItemDatabaseTest.saved();
    }

    /**
     * A drawer folder held still is handed by the ring to the desktop, where, let go, it is a desktop
     * folder of its apps whose app starts on a tap and stays, kept after a restart; the drawer keeps its folder whole.
     */
    @Test
    public void theRingHandsADrawerFolderToTheDesktop() {
        ActivityController<Home> controller = StartHome.start(3);
        CarouselGroup shown = folderMadeAndDrawerReopened();
        FolderItem folder = (FolderItem) item(shown, "Create folder");
        ItemContainer desktop = ManagerRegistry.workspace.getCurrentContainer();
        float[] at = StartHome.pickUp(folder);
        assertTrue(StartHome.drawUntil(() -> folder.parent() == shown && ManagerRegistry.workspace.getCurrentPage() == desktop));
        float[] free = {StartHome.WIDTH / 2f, StartHome.HEIGHT * 0.8f};
        StartHome.moveFinger(at, free);
        StartHome.touch(MotionEvent.ACTION_UP, free[0], free[1]);
        StartHome.drawFor(2000);
        assertEquals(Arrays.asList("Notes", "Maps"), titles(folder.getContent().children()));
        FolderItem copy = StartHome.find(desktop, FolderItem.class);
        assertEquals(Arrays.asList("Notes", "Maps"), titles(copy.getContent().children()));
        StartHome.tap(free);
        StartHome.drawFor(400);
        SelectableItem maps = (SelectableItem) copy.getContent().getChildAt(1);
        StartHome.tap(StartHome.screenPoint(maps));
        assertTrue(StartHome.drawUntil(() -> shadowOf(Home.getInstance()).peekNextStartedActivity() != null));
        assertEquals("com.example.maps", shadowOf(Home.getInstance()).getNextStartedActivity().getComponent().getPackageName());
        assertSame(copy.getContent(), maps.parent());

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        copy = StartHome.find(ManagerRegistry.workspace.getCurrentContainer(), FolderItem.class);
        assertEquals(Arrays.asList("Notes", "Maps"), titles(copy.getContent().children()));
        assertEquals(2, ((ArrayList<?>) ReflectionHelpers.getField(copy, "samplePlanes")).size());
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        assertEquals(Arrays.asList("Notes", "Maps"), titles(((FolderItem) item(page, "Create folder")).getContent().children()));
    }

    /**
     * The app held still until the ring turns (1.5 s): it goes back to its slot and a desktop copy follows the finger
     * over the desktop, where it is let go; returns the point.
     */
    private static float[] letGoFromTheRing(DrawerScreen drawer, AppInfo app, ItemContainer desktop) {
        float[] at = StartHome.pickUp(app);
        assertTrue(StartHome.drawUntil(() -> app.parent() == drawer.getActivePage() && ManagerRegistry.workspace.getCurrentPage() == desktop));
        float[] free = {StartHome.WIDTH / 2f, StartHome.HEIGHT * 0.8f};
        StartHome.moveFinger(at, free);
        StartHome.touch(MotionEvent.ACTION_UP, free[0], free[1]);
        StartHome.drawFor(2000);
        return free;
    }

    /** A drawer folder renamed by a tap on its name in the open folder keeps the name in the drawer, and the desktop gets no folder. */
    @Test
    public void aRenamedDrawerFolderKeepsItsNameInTheDrawerOnly() {
        ActivityController<Home> controller = StartHome.start(3);
        int before = ManagerRegistry.workspace.getCurrentContainer().getItems().size();
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        SelectableItem notes = item(page, "Notes");
        drag(item(page, "Maps"), StartHome.screenPoint(notes)[0], StartHome.screenPoint(notes)[1]);
        StartHome.drawFor(400);
        StartHome.tap(StartHome.screenPoint(notes.parent().parent()));
        StartHome.drawFor(600);
        StartHome.tap(StartHome.screenPoint((SceneObject) ReflectionHelpers.getField(ManagerRegistry.folderView, "nameText")));
        StartHome.drawFrame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("Tools");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFor(400);

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        assertEquals(before, ManagerRegistry.workspace.getCurrentContainer().getItems().size());
        assertEquals(Arrays.asList("Camera", "Mail", "Music", "Tools", "Launcher 3D"), titles(DrawerScreenTest.open().getActivePage().children()));
    }

    /** Maps dropped on Notes makes a drawer folder; the drawer is closed by Back and opened again. */
    private static CarouselGroup folderMadeAndDrawerReopened() {
        CarouselGroup page = DrawerScreenTest.open().getActivePage();
        SelectableItem notes = item(page, "Notes");
        drag(item(page, "Maps"), StartHome.screenPoint(notes)[0], StartHome.screenPoint(notes)[1]);
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(1000);
        return DrawerScreenTest.open().getActivePage();
    }

    /** Opens the folder by a tap, picks the app up in it and lets it go there, or at the point given. */
    private static void letGoOutOfFolder(FolderItem folder, SelectableItem app, float[] to) {
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        float[] at = to == null ? StartHome.screenPoint(app) : to;
        drag(app, at[0], at[1]);
    }

    /** The item is drawn at the place of its cell on the page. */
    private static void assertAtCell(CarouselGroup page, SelectableItem item) {
        Number3d cell = (Number3d) DrawerScreen.gridPositions.get(page.getChildIndexOf(item));
        assertEquals(cell.x, item.position().x, 0.5f);
        assertEquals(cell.y, item.position().y, 0.5f);
    }

    /** Mail is on the page twice: its own shortcut and, last, the copy at the screen point. */
    private static void oneCopyAt(ItemContainer page, float[] at) {
        ArrayList<SelectableItem> shortcuts = StartHome.shortcuts(page);
        assertEquals(2, Collections.frequency(titles(shortcuts), "Mail"));
        assertArrayEquals(at, StartHome.screenPoint(shortcuts.get(shortcuts.size() - 1)), 2f);
    }
}
