package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.LinePicker;

/**
 * The desktop's lasso picker: the desktop under the lasso takes no touches while it is shown.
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
        this.workspace.getRootBoard().mouseEnabled(false);
        TouchController.getInstance().getListener().setEnabled(false);
    }

    @Override
    public void onHidden() {
        this.workspace.getRootBoard().mouseEnabled(true);
        this.workspace.updateMouseState();
    }
}
