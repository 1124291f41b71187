/*
 * Handles the rename action: the request is posted to the Android UI thread, where a dialog is
 * built with an edit field prefilled with the item's current title. OK applies the typed text to a
 * ShortcutBase through setName or to a FolderItem through setTitle, and other item types are left
 * unchanged; cancel closes the dialog without changes.
 */
package com.peldevia.launcher3d.ui.iconmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutBase;

class RenameDialog {
    /**
     * Android dialogs must be built on the UI thread, so all the dialog work is posted through
     * runOnUiThread.
     */
    public static void scheduleRename(final SelectableItem item) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                RenameDialog.showRenameDialog(item);
            }
        };
        EngineState.getListener().runOnUiThread(r);
    }

    static void showRenameDialog(final SelectableItem item) {
        final ItemInfo info = item.getItemInfo();
        final Context context = EngineState.getContext();
        LayoutInflater factory = LayoutInflater.from(EngineState.getContext());
        final View rename_view = factory.inflate(R.layout.dialog_rename,
                null);

        final EditText text = (EditText) rename_view
                .findViewById(R.id.username_edit);
        // The field starts with the title from the item's info.
        text.setText(info.title);

        AlertDialog.Builder dialog = new AlertDialog.Builder(
                EngineState.getContext());
        dialog.setTitle(R.string.rename_title);
        dialog.setView(rename_view);

        dialog.setPositiveButton(
                context.getString(R.string.public_action_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int which) {

                        // The text is read when OK is pressed, so it reflects the user's last
                        // edit, including an empty string.
                        final String title = text.getText().toString();

                        // Only these two types can be renamed; the typed title is ignored for any
                        // other item.
                        if (item instanceof ShortcutBase) {
                            ((ShortcutBase) item).setName(title);
                        } else if (item instanceof FolderItem) {
                            ((FolderItem) item).setTitle(title);
                        }
                    }

                });

        dialog.setNegativeButton(
                context.getString(R.string.public_action_cancel),
                new DialogInterface.OnClickListener() {

                    // Cancel does nothing besides the dialog's own closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        dialog.show();
    }
}
