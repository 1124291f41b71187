package com.peldevia.launcher3d.multichoice.item.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.MotionEvent;

import com.peldevia.launcher3d.FavoritesUris;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5, job 5: icons picked up by a long press, dragged and dropped on the desktop. */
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
        StartHome.touch(MotionEvent.ACTION_UP, x + 160, y + 240);
        assertTrue(StartHome.drawUntil(() -> !handler.isDragging() && !item.isMoving()));
        assertEquals(x + 160, 540 + item.position().x, 1);
        assertEquals(y + 240, 960 - item.position().y, 1);
        assertSame(page, item.getItemContainer());

        // The new place is written to the item and, by the model's worker, to the database.
        final long id = item.getInfo().id;
        assertEquals((int) item.position().y, item.getInfo().cellYH);
        assertTrue(StartHome.drawUntil(() -> savedCellY(id).endsWith("," + (int) item.position().y)));
    }

    private static String savedCellY(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.CONTENT_URI,
                new String[] {"cellY"}, "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }
}
