/*
 * Tests the desktop folder from creation to restart. The folder is made from shortcuts or by
 * dropping Mail on Camera, saved through the favorites provider, opened into the shared FolderView
 * by a tap, renamed through a dialog and closed with Back. Other tests fling it, drag apps out,
 * scroll its grid, move it, and cancel its deletion on the drag card. Helpers build folders, idle
 * the model's worker looper before reading saved rows, and count drawn sample planes through
 * reflection. Restarts go through StartHome, and FolderItem.current is the static record of the
 * open folder that several assertions use.
 */
package com.peldevia.launcher3d.folder3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.MainThreadTaskQueue;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.dock.panel.DragCard;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandlerTest;
import com.peldevia.launcher3d.shortcut.view.element.ActivityShortcut;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A folder made on the desktop is saved, opens in the FolderView, is renamed and
 * closes; a swipe over it lays its items along the trail. The opened grid scrolls
 * with the finger, and the icon draws its apps after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FolderViewTest {

    /**
     * An ACTION_UP at (540, 960), the centre of the 1080 × 1920 px screen. It is only handed to
     * onClick, so its position does not pick the target.
     */
    private static MotionEvent tap() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0);
    }

    /**
     * Starts home and copies the first two shortcuts of the first page into the caller's list. It
     * adds them to a new folder at 0,0 through a separate list copy, then idles the worker looper
     * so the saves finish before the first frame is drawn.
     */
    private static FolderItem folderOfTwo(ArrayList<SelectableItem> into) {
        StartHome.start(1);
        ItemContainer page = StartHome.pages().get(0);
        ArrayList<SelectableItem> shortcuts = StartHome.shortcuts(page);
        into.add(shortcuts.get(0));
        into.add(shortcuts.get(1));
        // as the edit menu's "create folder" action does with the selected shortcuts
        FolderItem folder = FolderItem.create(page, 0, 0);
        folder.addItems(new ArrayList(into));
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        return folder;
    }

    /**
     * Idles the worker looper first so queued writes reach the provider, then reads one column of
     * the row with that _id as a string. The cursor is closed in finally even when the column
     * lookup throws.
     */
    private static String saved(int id, String column) {
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                null, "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(column));
        } finally {
            c.close();
        }
    }

    /**
     * In the assertions below, -1 marks an item placed directly on the desktop, and a folder's id
     * marks an item stored inside that folder.
     */
    private static int savedContainer(int id) {
        return Integer.parseInt(saved(id, "container"));
    }

    @Test
    public void aFolderMadeOfTwoShortcutsHoldsBothAndIsSaved() {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        FolderItem folder = folderOfTwo(items);
        assertEquals(2, folder.getItemCount());
        // Adding to the folder reparents each shortcut under the folder's content node.
        assertSame(folder.getContent(), items.get(0).parent());
        assertEquals(-1, savedContainer(folder.getInfo().id));
        assertEquals(folder.getInfo().id, savedContainer(items.get(0).getInfo().id));
        assertEquals(folder.getInfo().id, savedContainer(items.get(1).getInfo().id));
    }

    @Test
    public void tappingAFolderOpensItsGridTheNameRenamesAndBackCloses() {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        FolderItem folder = folderOfTwo(items);
        FolderView view = ManagerRegistry.folderView;
        assertNotNull(view);

        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        // Opening sets the static FolderItem.current, moves the folder's content under the view's
        // contentGroup and attaches the view's scene root.
        assertSame(folder, FolderItem.current);
        assertSame(view.contentGroup, folder.getContent().parent());
        assertNotNull(view.sceneRoot.parent());
        SceneObject first = items.get(0);
        assertEquals(view.startX, first.position().x, 0.01f);
        // The grid lays items out from startX in steps of cellWidth, so the second item sits
        // exactly one cell to the right of the first.
        assertEquals(view.startX + view.cellWidth, items.get(1).position().x, 0.01f);
        // Row 0 lies under the folder's name, on the screen, and a tap there starts its app
        float[] at = StartHome.screenPoint(first);
        assertTrue(at[1] > StartHome.screenPoint(view.nameText)[1] && at[1] < StartHome.HEIGHT);
        // The fade strips lie between the name and row 0, and under the last row
        float row0 = first.position().y;
        assertTrue(FolderView.topFade.position().y > row0 && FolderView.topFade.position().y < view.nameText.position().y);
        // The bottom fade lies below the lowest row, which is rowCount - 1 cell heights under row
        // 0.
        assertTrue(FolderView.bottomFade.position().y < row0 - (view.rowCount - 1) * view.cellHeight);
        StartHome.tap(at);
        StartHome.drawFrame();
        // The tap must start the activity of the first item's package.
        assertEquals(((SelectableItem) first).getInfo().packagename,
                shadowOf(Home.getInstance()).getNextStartedActivity().getComponent().getPackageName());

        // Clicking the name opens an alert dialog. Confirming it with "Games" in its edit field
        // sets the title and saves it to the title column.
        view.nameText.getMouseEventListener().onClick(tap());
        StartHome.drawFrame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("Games");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        assertEquals("Games", folder.getTitle());
        assertEquals("Games", saved(folder.getInfo().id, "title"));

        KeyDispatcher.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFrame();
        // Back closes the folder: current is cleared and the content returns under the folder
        // icon.
        assertNull(FolderItem.current);
        assertSame(folder, folder.getContent().parent());
    }

    @Test
    public void aSwipeOverAFolderLinesItsItemsAlongTheTrailAndBackPutsThemAway() {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        final FolderItem folder = folderOfTwo(items);
        // A quick swipe, lifted as a fling
        float[] at = StartHome.screenPoint(folder);
        StartHome.swipe(at[0], at[1], at[0] + 360, at[1], 12);
        // Right after the fling, the main-thread task queue is busy with the trail animation.
        assertTrue(MainThreadTaskQueue.getInstance().isBusy());
        final SceneObject first = items.get(0);
        final SceneObject last = items.get(1);
        // the items ease along the trail, the later one further along
        assertTrue(StartHome.drawUntil(() -> last.position().x - first.position().x > 100));
        // and stop once they reach it
        assertTrue(StartHome.drawUntil(() -> {
            float x = first.position().x;
            StartHome.drawFrame();
            return first.position().x == x;
        }));

        KeyDispatcher.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After Back, frames are drawn until the queue is idle, and the folder must still be among
        // the resource manager's items.
        assertTrue(StartHome.drawUntil(() -> !MainThreadTaskQueue.getInstance().isBusy()));
        assertTrue(ManagerRegistry.resourceManager.getItemContainer().getItems().contains(folder));
    }

    /** An app dragged out of the opened folder lands on the page where it is let go, and stays there. */
    @Test
    public void anAppDraggedOutOfTheOpenedFolderLandsOnThePageAndStaysThere() {
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        FolderItem folder = folderOfTwo(items);
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        SelectableItem app = items.get(0);
        float[] to = StartHome.moveFinger(StartHome.pickUp(app), new float[] {540, 1500});
        // While held, the icon follows the finger to y 1500 ± 1 before release.
        assertEquals(1500, StartHome.screenPoint(app)[1], 1);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        StartHome.drawFor(500);
        assertEquals(1, folder.getItemCount());
        assertTrue(StartHome.pages().get(0).contains(app));
        // After the drop the folder is down to one item, and the app is on the page and saved with
        // container -1.
        assertEquals(-1, savedContainer(app.getInfo().id));

        // After the restart the app is found by title. The test returns on the first match and
        // fails if none is found.
        StartHome.startInstalled(1);
        for (SelectableItem shortcut : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (shortcut.getTitle().equals(app.getTitle())) {
                assertEquals(1500, StartHome.screenPoint(shortcut)[1], 1);
                return;
            }
        }
        throw new AssertionError(app.getTitle() + " is not on the page");
    }

    /** The opened folder's rows follow the finger: a swipe down at the top leaves them, a swipe up shows the lower ones. */
    @Test
    public void theOpenedFoldersRowsFollowTheFinger() {
        // Only ActivityShortcut items from every page are collected, and the test needs at least
        // 26 of them for the subList below. The 21 installed apps add to the ones the pages
        // already hold.
        for (int i = 0; i < 21; i++) {
            StartHome.installApp("com.example.app" + i, "App " + i);
        }
        StartHome.start(3);
        ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
        for (ItemContainer page : StartHome.pages()) {
            for (SelectableItem item : StartHome.shortcuts(page)) {
                if (item instanceof ActivityShortcut) {
                    items.add(item);
                }
            }
        }
        FolderItem folder = FolderItem.create(StartHome.pages().get(0), 0, 0);
        folder.addItems(new ArrayList(items.subList(0, 26)));
        StartHome.drawFrame();
        StartHome.tap(StartHome.screenPoint(folder));
        StartHome.drawFor(400);
        FolderView view = ManagerRegistry.folderView;
        SceneObject first = items.get(0);
        SceneObject last = items.get(25);
        float[] at = StartHome.screenPoint(first);
        // With 26 items the grid has five rows, so the last item starts out hidden.
        assertEquals(5, view.rowCount);
        assertTrue(!last.visible());
        StartHome.swipe(at[0], at[1], at[0], at[1] + 300, 12);
        StartHome.drawFor(500);
        // A 300 px downward swipe at the top does not move the rows: after settling, row 0 is back
        // at its start within 1 px.
        assertEquals(at[1], StartHome.screenPoint(first)[1], 1);
        StartHome.swipe(at[0], at[1], at[0], at[1] - 300, 12);
        StartHome.drawFor(500);
        // A 300 px upward swipe lifts the rows by more than half a cell and brings the last item
        // into view.
        assertTrue(StartHome.screenPoint(first)[1] < at[1] - view.cellHeight / 2);
        assertTrue(last.visible());
    }

    /** A desktop folder made by a drop draws its apps on its icon, and again after a restart. */
    @Test
    public void aDesktopFolderDrawsItsAppsAfterARestart() {
        StartHome.start(3);
        ItemContainer page = StartHome.pages().get(0);
        final SelectableItem mail = IconDragHandlerTest.onPage(page, "Mail");
        IconDragHandlerTest.dropOn(IconDragHandlerTest.onPage(page, "Camera"), mail);
        assertTrue(StartHome.drawUntil(() -> mail.parent() != null && mail.parent().parent() instanceof FolderItem));
        // Mail's grandparent is the folder because the folder keeps its items under its content
        // node. Two sample planes with a texture means both apps are drawn.
        assertEquals(2, samples((FolderItem) mail.parent().parent()));
        // Idling the worker looper lets the folder's saves land before the restart.
        shadowOf(ShellModel.workerHandler.getLooper()).idle();

        StartHome.startInstalled(3);
        assertEquals(2, samples(StartHome.find(StartHome.pages().get(0), FolderItem.class)));
    }

    /**
     * A desktop folder lifted by a long press is moved to another place, where it is after a restart
     * with its apps drawn on its icon, and a tap opens it.
     */
    @Test
    public void aDesktopFolderIsLiftedMovedAndKeptWithItsApps() {
        // The controller is kept so the activity can be paused, stopped and destroyed before the
        // restart.
        ActivityController<Home> controller = StartHome.start(3);
        ItemContainer page = StartHome.pages().get(0);
        FolderItem folder = folderMadeByADrop(page);
        float[] to = {540, 1500};
        StartHome.moveFinger(StartHome.pickUp(folder), to);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        StartHome.drawFor(500);
        // Compares both screen coordinates with a tolerance of 1 px.
        assertArrayEquals(to, StartHome.screenPoint(folder), 1);

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        folder = StartHome.find(StartHome.pages().get(0), FolderItem.class);
        assertArrayEquals(to, StartHome.screenPoint(folder), 1);
        assertEquals(2, samples(folder));
        StartHome.tap(to);
        StartHome.drawFor(400);
        assertSame(folder, FolderItem.current);
    }

    /**
     * A desktop folder made by a drop, carried onto the delete card and kept with Cancel, is back on
     * its page at its place, only there, with its apps, and after a restart.
     */
    @Test
    public void aDesktopFolderKeptWithCancelOnTheDeleteCardIsBackOnItsPage() {
        ActivityController<Home> controller = StartHome.start(3);
        ItemContainer page = StartHome.pages().get(0);
        FolderItem folder = folderMadeByADrop(page);
        float[] place = StartHome.screenPoint(folder);

        float[] at = StartHome.pickUp(folder);
        // The drag card grows in, so the test waits until its icon is nearly full size before
        // aiming at it.
        DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();
        assertTrue(StartHome.drawUntil(() -> delete.icon.scale().x > 0.9f));
        float[] card = StartHome.screenPoint(delete.icon);
        // Aims 20 px inside the card's centre, then waits until the folder reports the card icon
        // as its drop target before releasing.
        at = StartHome.moveFinger(at, new float[] {card[0] + 20, card[1] + 20});
        assertTrue(StartHome.drawUntil(() -> folder.getDropTarget() == delete.icon));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be the delete-folder confirmation. The negative button keeps the folder.
        assertEquals(Home.getInstance().getString(R.string.notic_delete_folder), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StartHome.drawUntil(() -> page.contains(folder)));
        assertSame(page, folder.getContainer());
        StartHome.drawFor(500);
        // After 500 ms the folder is back on its page, owned by it, and at its original screen
        // place.
        assertArrayEquals(place, StartHome.screenPoint(folder), 1);

        // Not on page 2: a tap at its place there does not open it.
        float y = place[1] > 1000 ? 600 : 1400;
        StartHome.swipe(900, y, 200, y, 6);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == StartHome.pages().get(1)
                && !ManagerRegistry.workspace.getScrollAnimator().isRunning()));
        StartHome.tap(place);
        StartHome.drawFor(400);
        // On page 2 a tap at the folder's place must not make this folder current.
        assertNotSame(folder, FolderItem.current);

        // Back on its page a tap opens it with its apps.
        StartHome.swipe(200, y, 900, y, 6);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == page
                && !ManagerRegistry.workspace.getScrollAnimator().isRunning()));
        StartHome.tap(place);
        StartHome.drawFor(400);
        assertSame(folder, FolderItem.current);
        assertEquals(2, folder.getItemCount());

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        // After the restart the folder keeps its place, both items and both drawn samples.
        StartHome.start(3);
        FolderItem kept = StartHome.find(StartHome.pages().get(0), FolderItem.class);
        assertArrayEquals(place, StartHome.screenPoint(kept), 1);
        assertEquals(2, kept.getItemCount());
        assertEquals(2, samples(kept));
    }

    /** Mail let go on Camera makes a folder on the page; returns it once it stands still. */
    private static FolderItem folderMadeByADrop(ItemContainer page) {
        // Mail is dropped onto Camera, and frames are drawn until Mail sits under a FolderItem.
        // The extra 500 ms lets the new folder settle before its place is read.
        final SelectableItem mail = IconDragHandlerTest.onPage(page, "Mail");
        IconDragHandlerTest.dropOn(IconDragHandlerTest.onPage(page, "Camera"), mail);
        assertTrue(StartHome.drawUntil(() -> mail.parent() != null && mail.parent().parent() instanceof FolderItem));
        StartHome.drawFor(500);
        return (FolderItem) mail.parent().parent();
    }

    /** The folder icon's sample planes that show a texture with a size. */
    private static int samples(FolderItem folder) {
        int drawn = 0;
        for (GridMesh plane : (ArrayList<GridMesh>) ReflectionHelpers.getField(folder, "samplePlanes")) {
            drawn += plane.textures().get(0).textureElement.width > 0 ? 1 : 0;
        }
        return drawn;
    }

    /** An app of a folder made by a drop, held in the opened folder and let go in place, is kept where it shows. */
    @Test
    public void anAppLetGoInPlaceOutOfTheOpenedFolderIsKeptWhereItShows() {
        ActivityController<Home> controller = StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        SelectableItem mail = IconDragHandlerTest.onPage(page, "Mail");
        SelectableItem camera = IconDragHandlerTest.onPage(page, "Camera");
        // Here Camera is dropped onto Mail, the reverse of folderMadeByADrop.
        IconDragHandlerTest.dropOn(mail, camera);
        assertTrue(StartHome.drawUntil(() -> camera.parent() != null && camera.parent().parent() instanceof FolderItem));
        StartHome.tap(StartHome.screenPoint((FolderItem) camera.parent().parent()));
        StartHome.drawFor(400);
        // Mail is picked up from the opened folder and released at the same point without moving.
        float[] at = StartHome.pickUp(mail);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.drawFor(500);
        assertTrue(page.contains(mail));
        // Mail leaves the folder for the page and stays at the release point within 1 px.
        assertArrayEquals(at, StartHome.screenPoint(mail), 1);

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.startInstalled(3);
        // After the restart Mail is found at the same screen point.
        assertArrayEquals(at, StartHome.screenPoint(IconDragHandlerTest.onPage(StartHome.pages().get(0), "Mail")), 1);
    }
}
