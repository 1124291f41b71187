/*
 * Action for the introduction-video entry of AboutSettings; it posts an AboutVideoRunnable to the
 * engine's UI handler so the viewer is started from there.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;

class AboutVideoListener extends ActionHandler {
    final AboutSettings owner;

    AboutVideoListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        AboutVideoRunnable runnable = new AboutVideoRunnable(this);
        EngineState.getUiHandler().post(runnable);
    }
}
