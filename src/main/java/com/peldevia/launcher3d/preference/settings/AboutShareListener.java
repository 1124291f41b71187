/*
 * Action for the version and share entry of AboutSettings; it posts an AboutShareRunnable to the
 * engine's UI handler instead of sharing inside the widget callback.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;

class AboutShareListener extends ActionHandler {
    final AboutSettings owner;

    AboutShareListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        AboutShareRunnable runnable = new AboutShareRunnable(this);
        EngineState.getUiHandler().post(runnable);
    }
}
