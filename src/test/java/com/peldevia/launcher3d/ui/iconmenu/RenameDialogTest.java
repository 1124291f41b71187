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

/** Issue 5, job 13: the icon menu's rename asks for the name and OK gives it to the shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RenameDialogTest {

    @Test
    public void okRenamesTheShortcut() {
        StartHome.start(3);
        SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        String title = item.getTitle();
        RenameDialog.scheduleRename(item);
        StartHome.drawFrame();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.username_edit);
        assertEquals(title, edit.getText().toString());
        edit.setText("Post");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        assertEquals("Post", item.getTitle());
    }
}
