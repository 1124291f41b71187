/*
 * Shows alert dialogs and short toasts from any thread by posting each one to the UI thread
 * through the running Home activity. The show, showNotice and resource-id overloads all end in
 * showMessage, a dialog with one OK button. showConfirm builds a two-button question whose
 * callbacks run on the UI thread when a button is pressed.
 */
package com.peldevia.launcher3d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Android dialogs and toasts over the home screen. Callers may be on the GL thread, so each one is
 * shown from the UI thread.
 */
public class Dialogs {

    private static void onUiThread(Runnable runnable) {
        // Needs Home.getInstance() to be set, which happens early in Home.onCreate; before that
        // the call throws NullPointerException.
        Home.getInstance().runOnUiThread(runnable);
    }

    public static void showMessage(final String message) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener on the OK button leaves the button just to dismiss the dialog.
                new AlertDialog.Builder(Home.getInstance())
                        .setMessage(message)
                        .setPositiveButton(R.string.public_action_ok, null)
                        .show();
            }
        });
    }

    public static void showMessage(int resId) {
        // The string is resolved on the calling thread, before the post.
        showMessage(Home.getInstance().getString(resId));
    }

    public static void show(String message) {
        showMessage(message);
    }

    public static void show(int resId) {
        showMessage(resId);
    }

    public static void showNotice(int resId) {
        showMessage(resId);
    }

    public static void showToast(final int resId) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // Toast takes the resource id directly and resolves it itself.
                Toast.makeText(Home.getInstance(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A question with two buttons; either callback may be null. */
    public static void showConfirm(final Context context, final int messageId, final int okId, final int cancelId,
                                   final Runnable onOk, final Runnable onCancel) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the context passed in rather than Home, unlike the other dialogs.
                new AlertDialog.Builder(context)
                        .setMessage(messageId)
                        .setPositiveButton(okId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onOk != null) {
                                    onOk.run();
                                }
                            }
                        })
                        .setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onCancel != null) {
                                    onCancel.run();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * A shortcut that uses Home as the context.
     */
    public static void showConfirm(int messageId, int okId, int cancelId, Runnable onOk, Runnable onCancel) {
        showConfirm(Home.getInstance(), messageId, okId, cancelId, onOk, onCancel);
    }
}
