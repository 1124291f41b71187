/*
 * Action for the version-details entry of AboutSettings; it posts an AboutInfoRunnable to the
 * engine's UI handler, so the activity launch happens there rather than inside the widget
 * callback.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;

class AboutInfoListener extends ActionHandler {
    final AboutSettings owner;

    AboutInfoListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        AboutInfoRunnable runnable = new AboutInfoRunnable(this);
        EngineState.getUiHandler().post(runnable);
    }
}
