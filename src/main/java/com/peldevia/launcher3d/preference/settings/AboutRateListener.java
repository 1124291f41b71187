/*
 * Action for the rate entry: it first hides the owning About panel, then asks the action manager
 * to show message 5000, both directly in the callback with no posting.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.ActionHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;

class AboutRateListener extends ActionHandler {
    final AboutSettings owner;

    AboutRateListener(AboutSettings i) {
        super();
        owner = i;
    }

    @Override
    public void onAction() {
        owner.hide();
        ManagerRegistry.actionManager.showMessage(5000);
    }
}
