/*
 * Folder settings panel with an animation choice and an auto-close toggle. The animation entry
 * leads, through a posted runnable, to clearRows, which opens an AlertDialog whose choice, OK and
 * cancel listeners share animationChoice. OK saves a changed value and calls computeListY to
 * relabel the entry. onShow reads both settings from SettingsStore, and the toggle saves on its
 * own, so onHide only calls the onDismiss hook.
 */
package com.peldevia.launcher3d.preference.settings;

import android.app.AlertDialog;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.utils.MathUtils;

public class FolderSettings extends LayerPanel {
    /**
     * Index tapped in the open dialog; it is set from the store when the dialog opens and read by
     * AnimationConfirmListener.
     */
    int animationChoice;
    private ActionItem animationItem;
    private CheckBox2 autoCloseItem;

    public FolderSettings() {
        setTitleRes(R.string.text_preferences);

        animationItem = new ActionItem();
        animationItem.setTitleRes(R.string.mn_folder_animation);
        animationItem.setListener(new FolderAnimationListener(this));
        addItem(animationItem);

        autoCloseItem = new CheckBox2();
        autoCloseItem.setTitleRes(R.string.mn_folder_auto_close);
        autoCloseItem.setValueRes(R.string.mn_folder_auto_close_summary);
        autoCloseItem.setListener(new FolderAutoCloseListener(this));
        addItem(autoCloseItem);
    }

    final void clearRows() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EngineState.getContext());
        builder.setTitle(R.string.mn_folder_animation);
        int choice = SettingsStore.getFolderAnimation();
        // the dialog starts from the stored choice
        animationChoice = choice;
        // The item order gives quick index 0 and normal index 1, matching computeListY and
        // clampAnimationType; the stored value preselects its item.
        builder.setSingleChoiceItems(new String[]{MathUtils.getString(R.string.mn_folder_animation_quick), MathUtils.getString(R.string.mn_folder_animation_normal)}, choice, new AnimationChoiceListener(this));
        // OK receives the opening value so it can tell whether the user changed it.
        builder.setPositiveButton(R.string.public_action_ok, new AnimationConfirmListener(this, choice));
        builder.setNegativeButton(R.string.public_action_cancel, new AnimationCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void computeListY() {
        // Any stored value other than 0 or 1 leaves the entry's value text unchanged.
        switch (SettingsStore.getFolderAnimation()) {
            case 0:
                animationItem.setValue(MathUtils.getString(R.string.mn_folder_animation_quick));
                break;
            case 1:
                animationItem.setValue(MathUtils.getString(R.string.mn_folder_animation_normal));
                break;
            default:
                break;
        }
    }

    // keeps the value within the two animation choices
    public static int clampAnimationType(int animType) {
        // For example, -3 gives 0, 5 gives 1, and 1 stays 1.
        if (animType < 0) {
            animType = 0;
        } else if (animType > 1) {
            animType = 1;
        }
        return animType;
    }

    @Override
    public void onShow() {
        computeListY();
        autoCloseItem.setChecked(SettingsStore.isFolderAutoClose());
    }

    public void show() {
        show2();
    }

    /**
     * Hides the panel if it is shown. Returns whether the back key was used.
     */
    public boolean handleBack() {
        if (isShown()) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onHide() {
        // Hiding always routes to onDismiss, which is empty here; subclasses can override it.
        onDismiss();
    }

    /**
     * Called when the panel goes away; the folder view slides back then.
     */
    public void onDismiss() {
    }
}
