package com.peldevia.launcher3d.manager.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Desktop items placed, moved and removed are kept in favorites and come back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ItemDatabaseTest {

    static HashMap<String, SelectableItem> firstPage() {
        HashMap<String, SelectableItem> items = new HashMap<String, SelectableItem>();
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            items.put(item.getTitle(), item);
        }
        return items;
    }

    public static void saved() {
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
    }

    @Test
    public void placedMovedAndRemovedItemsComeBackAtTheNextStart() {
        ActivityController<Home> controller = StartHome.start(3);
        Home home = controller.get();
        HashMap<String, SelectableItem> items = firstPage();

        // Mail is put down on another cell.
        SelectableItem mail = items.get("Mail");
        mail.position().setAll(112, -346, 0);
        mail.onDragEnd();
        // Camera is removed.
        ItemDatabase.deleteItem(items.get("Camera").getInfo());
        // A shortcut made by an app's shortcut activity is placed on the current page.
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(
                new ComponentName("com.example.notes", "com.example.notes.NewNote"));
        ManagerRegistry.screenManager.launcher.launch(create, -337, -346);
        Intent target = new Intent(Intent.ACTION_VIEW).setComponent(
                new ComponentName("com.example.notes", "com.example.notes.MainActivity"));
        shadowOf(home).receiveResult(create, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Note"));
        saved();
        assertEquals(6, ShellModel.desktopItems.size());

        controller.pause().stop().destroy();
        StartHome.start(3);
        items = firstPage();
        assertFalse(items.containsKey("Camera"));
        ItemInfo moved = items.get("Mail").getInfo();
        assertEquals(112, moved.cellXH);
        assertEquals(-346, moved.cellYH);
        assertEquals(112f, items.get("Mail").position().x, 0f);
        ItemInfo note = items.get("Note").getInfo();
        assertEquals(-337, note.cellXH);
        assertEquals(ManagerRegistry.workspace.getCurrentPageId(), note.screen);
        assertTrue(items.containsKey("Music"));
    }
}
