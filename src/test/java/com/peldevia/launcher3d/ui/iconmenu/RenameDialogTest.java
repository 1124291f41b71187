package com.peldevia.launcher3d.ui.iconmenu;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The icon menu's rename asks for the name and OK gives it to the shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RenameDialogTest {

    /** Rename is reached from the icon menu; an empty name is taken as typed. */
    @Test
    public void okRenamesTheShortcut() {
        StartHome.start(3);
        SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        String title = item.getTitle();
        assertEquals(title, rename(item, "Post"));
        assertEquals("Post", item.getTitle());
        assertEquals("Post", rename(item, ""));
        assertEquals("", item.getTitle());
    }

    /** Chooses rename in the item's icon menu, types the name and presses OK; returns the name the field held. */
    private static String rename(SelectableItem item, String name) {
        IconMenuTest.choose(item, 2);
        StartHome.drawFrame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.username_edit);
        String shown = edit.getText().toString();
        edit.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        return shown;
    }
}
