/*
 * Shows a rename dialog for a shortcut and reports the outcome to an EditListener. The name starts
 * from the shortcut's info title. The icon button saves the typed name and opens the photo picker;
 * on a pick it stores the bitmap and shows a fresh dialog, so both the name and the icon survive
 * the round trip. OK reports the stored icon, which stays null if none was picked, together with
 * the field's text. Cancel and dismissal both report a cancel.
 */
package com.peldevia.launcher3d.scene.ui.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutBase;
import com.peldevia.launcher3d.view.editor.guide.GuideHelper;
import com.peldevia.launcher3d.view.editor.guide.PhotoListener;

/**
 * Edits a shortcut's name and icon in a dialog: the name in the text field, the icon picked from
 * the gallery. The dialog is built on the UI thread.
 */
public class ShortcutEditor {
    private final EditListener listener;
    private final ShortcutBase shortcut;
    private Bitmap icon;
    private String title;

    private ShortcutEditor(EditListener listener, ShortcutBase shortcut) {
        this.listener = listener;
        this.shortcut = shortcut;
        // A missing info or title starts the field empty instead of throwing.
        this.title = (shortcut.getInfo() == null || shortcut.getInfo().title == null) ? "" : shortcut.getInfo().title.toString();
    }

    /**
     * x and y are the shortcut's icon on the screen, where the editor opens from.
     */
    public static void open(EditListener listener, ShortcutBase shortcut, int x, int y) {
        // Each call builds a new editor, so state from an earlier edit never carries over.
        new ShortcutEditor(listener, shortcut).show();
    }

    private void show() {
        // The dialog's views need the UI thread; show is also called again from the photo
        // callback.
        EngineState.getListener().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShortcutEditor.this.showDialog();
            }
        });
    }

    void showDialog() {
        final Context context = EngineState.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        final EditText text = (EditText) view.findViewById(R.id.username_edit);
        text.setText(this.title);

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.text_edit);
        dialog.setView(view);
        dialog.setPositiveButton(context.getString(R.string.public_action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Reads the field at click time, so any text typed after a photo pick is included.
                ShortcutEditor.this.listener.onEdited(ShortcutEditor.this.icon, text.getText().toString());
            }
        });
        // The icon is picked from the gallery; the dialog comes back with the name as typed.
        dialog.setNeutralButton(context.getString(R.string.icon_picker_selector_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Saved before the picker opens because this dialog closes, and the next dialog
                // fills its field from title.
                ShortcutEditor.this.title = text.getText().toString();
                // Requests a 144 by 144 picture; the callback rebuilds the dialog through show.
                GuideHelper.pickPhoto(new PhotoListener() {
                    @Override
                    public void onPhotoPicked(Bitmap bitmap) {
                        ShortcutEditor.this.icon = bitmap;
                        ShortcutEditor.this.show();
                    }
                }, 144, 144);
            }
        });
        dialog.setNegativeButton(context.getString(R.string.public_action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                ShortcutEditor.this.listener.onEditCanceled();
            }
        });
        // Pressing back or tapping outside cancels the dialog; this reports it the same way as the
        // Cancel button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                ShortcutEditor.this.listener.onEditCanceled();
            }
        });
        dialog.show();
    }
}
