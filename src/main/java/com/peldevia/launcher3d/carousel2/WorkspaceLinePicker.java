package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.LinePicker;

/**
 * The desktop's lasso picker: the desktop takes no touches while it is shown.
 */
class WorkspaceLinePicker extends LinePicker {
    final Workspace workspace;

    WorkspaceLinePicker(Workspace workspace) {
        super();
        this.workspace = workspace;
        ManagerRegistry.linePicker = this;
    }

    @Override
    public void onShown() {
        this.workspace.disableMouseAndHint();
    }

    @Override
    public void onHidden() {
        this.workspace.updateMouseState();
    }
}
