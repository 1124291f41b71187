/*
 * Shows a single-choice dialog of orientation options with the stored one preselected. Picking an
 * entry stores its index in SettingsStore, applies it to the activity when the context is one,
 * refreshes the settings row's value text and closes the dialog. The stored index is read back
 * through current().
 */
package com.peldevia.launcher3d.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.galranor.C3DEngine.ui.widget.TextItem;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * Lets the user fix the screen orientation of the launcher: follow the system, portrait or
 * landscape. The choice is stored and applied to the activity at once.
 */
public class OrientationDialog {

    /**
     * TITLES and ORIENTATIONS are read with the same index, so they must keep the same length and
     * order.
     */
    private static final int[] TITLES = {R.string.mn_orientation_system, R.string.mn_orientation_portrait,
            R.string.mn_orientation_landscape};
    private static final int[] ORIENTATIONS = {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};

    public static void show(final Context context, final TextItem item) {
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = context.getString(TITLES[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.mn_screen_orientation);
        builder.setSingleChoiceItems(titles, current(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsStore.setScreenOrientation(which);
                // A context that is not an activity still stores the choice but applies nothing
                // now.
                if (context instanceof Activity) {
                    applyOrientation((Activity) context);
                }
                updateSummary(item);
                dialog.dismiss();
            }
        });
        // Cancel has no listener: the dialog closes and the setting stays as it was.
        builder.setNegativeButton(R.string.public_action_cancel, null);
        builder.create().show();
    }

    public static void updateSummary(TextItem item) {
        item.setValueRes(TITLES[current()]);
    }

    /**
     * Puts the stored orientation on the activity; the launcher calls it when it starts.
     */
    public static void applyOrientation(Activity activity) {
        activity.setRequestedOrientation(ORIENTATIONS[current()]);
    }

    private static int current() {
        int orientation = SettingsStore.getScreenOrientation();
        // A stored value outside 0..2, such as -1 or 3, falls back to 0, so indexing either array
        // stays in bounds.
        return orientation < 0 || orientation >= TITLES.length ? 0 : orientation;
    }
}
