/*
 * Action for the folder-animation entry: posts a FolderAnimationRunnable to the engine's UI
 * handler, so the choice dialog is opened from there instead of inside the widget callback.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;

class FolderAnimationListener extends ActionHandler {
    final FolderSettings owner;

    FolderAnimationListener(FolderSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        FolderAnimationRunnable runnable = new FolderAnimationRunnable(this);
        EngineState.getUiHandler().post(runnable);
    }
}
