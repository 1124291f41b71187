package com.peldevia.launcher3d.multichoice.item.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.dock.panel.DragCard;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Icons picked up by a long press, dragged and dropped on the desktop, on an icon or a folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconDragHandlerTest {

    @Test
    public void longPressDragAndDropMovesTheIconAndSavesItsPlace() {
        StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final SelectableItem item = StartHome.shortcuts(page).get(0);
        float x = 540 + item.position().x;
        float y = 960 - item.position().y;
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        StartHome.pass(700);
        final IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        assertTrue(handler.isDragging());
        for (int i = 1; i <= 8; i++) {
            StartHome.pass(10);
            StartHome.touch(MotionEvent.ACTION_MOVE, x + 20 * i, y + 30 * i);
        }
        // Held, the icon is drawn over the pages and follows the finger.
        assertSame(ManagerRegistry.iconManager.getRoot(), item.parent().parent());
        assertEquals(x + 160, StartHome.screenPoint(item)[0], 1);
        assertEquals(y + 240, StartHome.screenPoint(item)[1], 1);
        StartHome.touch(MotionEvent.ACTION_UP, x + 160, y + 240);
        assertTrue(StartHome.drawUntil(() -> !handler.isDragging() && !item.isMoving()));
        assertEquals(x + 160, 540 + item.position().x, 1);
        assertEquals(y + 240, 960 - item.position().y, 1);
        assertSame(page, item.getItemContainer());
        // Let go, the icon keeps its picture.
        StartHome.drawFor(600);
        assertEquals(1, ((LineItem) item).iconMesh.textures().size());

        // The new place is written to the item and, by the model's worker, to the database.
        final long id = item.getInfo().id;
        assertEquals((int) item.position().y, item.getInfo().cellYH);
        assertTrue(StartHome.drawUntil(() -> savedCellY(id).endsWith("," + (int) item.position().y)));
    }

    /** An icon let go on another makes a saved folder of both; one let go on the folder joins it. */
    @Test
    public void droppedOnAnIconBothMakeAFolderAndOneDroppedOnTheFolderJoinsIt() {
        ActivityController<Home> controller = StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final SelectableItem mail = onPage(page, "Mail");
        final SelectableItem camera = onPage(page, "Camera");
        final SelectableItem music = onPage(page, "Music");

        dropOn(mail, camera);
        assertTrue(StartHome.drawUntil(() -> camera.parent() != null && camera.parent().parent() instanceof FolderItem));
        final FolderItem folder = (FolderItem) camera.parent().parent();
        assertSame(page, folder.getItemContainer());
        assertSame(folder.getContent(), mail.parent());
        final long id = folder.getInfo().id;
        assertTrue(StartHome.drawUntil(() -> !saved(id, "title").isEmpty()
                && saved(mail.getInfo().id, "container").equals("" + id) && saved(camera.getInfo().id, "container").equals("" + id)));

        dropOn(music, folder);
        assertTrue(StartHome.drawUntil(() -> folder.getItemCount() == 3 && saved(music.getInfo().id, "container").equals("" + id)));
        // The app in the folder keeps the picture its sample is drawn from.
        StartHome.drawFor(600);
        assertEquals(1, ((LineItem) music).iconMesh.textures().size());

        // At the next start the folder is back in its place on the page, with the three icons.
        float folderX = folder.position().x;
        controller.pause().stop().destroy();
        StartHome.start(3);
        SelectableItem loaded = null;
        for (SelectableItem item : StartHome.shortcuts(ManagerRegistry.workspace.findPageById(page.getPageId()))) {
            if (item.getInfo().id == id) {
                loaded = item;
            }
        }
        assertEquals(3, ((FolderItem) loaded).getItemCount());
        assertEquals(folderX, loaded.position().x, 0.5f);
    }

    /**
     * Held over the desktop card, an
     * icon of the second page is carried into edit mode, where the pages lie in a row that follows the
     * finger; let go, it lands on the first page and is saved there.
     */
    @Test
    public void heldOverTheDesktopCardTheIconIsCarriedToTheFirstPage() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final ItemContainer first = workspace.getCurrentPage();
        final SelectableItem mail = onPage(first, "Mail");
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        ItemContainer second = workspace.getCurrentPage();
        assertSame(first.getNextPage(), second);
        mail.removeFromParent();
        second.addItem(mail);
        StartHome.drawFrame();

        float[] at = StartHome.pickUp(mail);
        assertTrue(((IconDragHandler) mail.getMouseEventListener()).isDragging());
        final DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();
        assertTrue(StartHome.drawUntil(() -> delete.icon.scale().x > 0.9f));
        DragCard desktop = (DragCard) ((Container3d) delete.parent()).children().get(2);
        float[] card = StartHome.screenPoint(desktop.icon);
        at = StartHome.moveFinger(at, new float[] {card[0] + 20, card[1] + 20});
        StartHome.pass(400);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 3));
        assertEquals(Workspace.pageGap, second.position().x - first.position().x, 0.5f);
        final float rowX = workspace.getContentNode().position().x;
        at = StartHome.moveFinger(at, new float[] {100, 960});
        assertTrue(StartHome.drawUntil(() -> workspace.getContentNode().position().x != rowX));

        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 2 && mail.getItemContainer() == first));
        assertTrue(StartHome.drawUntil(() -> saved(mail.getInfo().id, "screen").equals("" + first.getPageId())));
    }

    /** A second finger turned round the first turns the held icon the same way. */
    @Test
    public void twoFingersTurnTheHeldIconTheWayTheyTurn() {
        StartHome.start(3);
        SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        float[] at = StartHome.pickUp(item);
        secondFinger(MotionEvent.ACTION_POINTER_2_DOWN, at, 30);
        secondFinger(MotionEvent.ACTION_MOVE, at, 50);
        assertEquals(20, item.rotation().z, 0.5f);
        secondFinger(MotionEvent.ACTION_MOVE, at, 70);
        assertEquals(40, item.rotation().z, 0.5f);

        // With the fingers lifted, the next long press picks another icon up.
        secondFinger(MotionEvent.ACTION_POINTER_2_UP, at, 70);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        StartHome.drawFor(500);
        SelectableItem other = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(1);
        StartHome.pickUp(other);
        assertTrue(((IconDragHandler) other.getMouseEventListener()).isDragging());
    }

    /** The first finger held at the point, the second 200 px from it at the angle in degrees. */
    private static void secondFinger(int action, float[] at, double degrees) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] xy = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        xy[0].x = at[0];
        xy[0].y = at[1];
        xy[1].x = at[0] + (float) (200 * Math.sin(Math.toRadians(degrees)));
        xy[1].y = at[1] + (float) (200 * Math.cos(Math.toRadians(degrees)));
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0);
        Home.getInstance().getMainView().dispatchTouchEvent(event);
        event.recycle();
        StartHome.drawFrame();
    }

    /** Carried by the desktop card and let go on its own page, the icon keeps its new place after a restart. */
    @Test
    public void carriedByTheDesktopCardToItsOwnPageTheIconKeepsItsPlace() {
        ActivityController<Home> controller = StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final ItemContainer page = workspace.getCurrentPage();
        final SelectableItem mail = onPage(page, "Mail");
        float[] at = StartHome.pickUp(mail);
        final DragCard delete = ManagerRegistry.sceneManager.obtainDragCard();
        assertTrue(StartHome.drawUntil(() -> delete.icon.scale().x > 0.9f));
        float[] card = StartHome.screenPoint(((DragCard) ((Container3d) delete.parent()).children().get(2)).icon);
        at = StartHome.moveFinger(at, new float[] {card[0] + 20, card[1] + 20});
        StartHome.pass(400);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 3));
        at = StartHome.moveFinger(at, new float[] {500, 1000});
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> workspace.getViewMode() == 2 && !mail.isMoving()));
        StartHome.drawFor(500);
        assertSame(page, mail.getItemContainer());
        assertEquals(1, ((LineItem) mail).iconMesh.textures().size());
        float x = mail.position().x;
        float y = mail.position().y;

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        StartHome.start(3);
        SelectableItem loaded = onPage(ManagerRegistry.workspace.getCurrentPage(), "Mail");
        assertEquals(x, loaded.position().x, 1);
        assertEquals(y, loaded.position().y, 1);
    }

    public static SelectableItem onPage(ItemContainer page, String title) {
        for (SelectableItem item : StartHome.shortcuts(page)) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /** Picks the item up, holds it over the target until the target is taken as the drop target, and lets go. */
    public static void dropOn(final SelectableItem item, final SelectableItem target) {
        float[] at = StartHome.pickUp(item);
        float[] over = StartHome.screenPoint(target);
        at = StartHome.moveFinger(at, new float[] {over[0] + 10, over[1] + 10});
        assertTrue(StartHome.drawUntil(() -> item.getDropTarget() == target));
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private static String savedCellY(long id) {
        return saved(id, "cellY");
    }

    private static String saved(long id, String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                new String[] {column}, "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }
}
