/*
 * Shows one shared indeterminate, non-cancelable progress dialog, built lazily on the engine
 * context. Later show calls reuse that dialog and only change its message.
 */
package com.peldevia.launcher3d.effect;

import android.app.ProgressDialog;

import com.galranor.C3DEngine.EngineState;

public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(String text) {
        if (dialog == null) {
            dialog = new ProgressDialog(EngineState.getContext());
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.setMessage(text);
        dialog.show();
    }

    public static void dismiss() {
        dialog.dismiss();
    }
}
