/*
 * Action for the feedback entry of AboutSettings: when triggered it posts an AboutFeedbackRunnable
 * to the engine's UI handler instead of doing the work inside the widget callback.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;

class AboutFeedbackListener extends ActionHandler {
    final AboutSettings owner;

    AboutFeedbackListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        AboutFeedbackRunnable runnable = new AboutFeedbackRunnable(this);
        EngineState.getUiHandler().post(runnable);
    }
}
