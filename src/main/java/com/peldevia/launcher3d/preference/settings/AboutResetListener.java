package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.ActionHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Action for the reset item: asks to reset the shell, then closes the About panel.
 */
class AboutResetListener extends ActionHandler {
    final AboutSettings owner;

    AboutResetListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        ManagerRegistry.actionManager.showMessage(1800);
        owner.hide();
    }
}
