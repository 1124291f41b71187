/*
 * Places a shortcut as a line item and passes taps through to an attached ToggleShortcut3D, which
 * it also draws before its own children. Outside code sets or clears the toggle view. The item
 * registers with the shortcut binder when bound and unregisters on release.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.helper.BindHelper;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

public class ShortcutIcon3D extends LineItem {
    private ToggleShortcut3D toggleView;

    private int index;

    /**
     * If bind is true, BindHelper does the binding; otherwise bindInfo runs at once on the GL
     * thread or is posted to it. The container starts hidden.
     */
    public ShortcutIcon3D(int index, LauncherShortcut3DInfo shortcut3DInfo, FolderLayoutConfig folderLayoutConfig, boolean bind) {
        super(shortcut3DInfo, folderLayoutConfig);
        this.container.visible(false);

        this.index = index;

        if (bind) {
            BindHelper.bind(this);
        } else {
            // Binding has to happen on the GL thread
            if (SceneRenderer.isGlThread()) {
                this.bindInfo();
            } else {
                EngineState.getListener().post(new Runnable() {
                    @Override
                    public void run() {
                        bindInfo();
                    }
                });
            }
        }
    }

    @Override
    public void onDrawChildStart() {
        // Draws the attached toggle, if one is set, at the start of each child draw pass.
        if (this.toggleView != null) {
            this.toggleView.dispatchDraw();
        }
    }

    public ToggleShortcut3D getToggleView() {
        return toggleView;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onActivate() {
        // Runs the base activation first, then flips the toggle the same way launch does.
        super.onActivate();

        this.toggleView.performToggle();
    }

    /** Tapped in the bubble's dock, the toggle flips as it does when tapped on the desktop. */
    @Override
    public void launch() {
        this.toggleView.performToggle();
    }

    @Override
    protected void bindInfo() {
        // Binding here means registering with the shortcut binder, which release undoes.
        ManagerRegistry.Binders.ShortcutBinder.register(this);
    }

    public void setToggleView(ToggleShortcut3D toggleView) {
        this.toggleView = toggleView;
    }

    public void clearToggleView() {
        this.toggleView = null;
    }

    @Override
    public void release() {
        // Unregisters from the binder before the base release runs.
        ManagerRegistry.Binders.ShortcutBinder.unregister(this);
        super.release();
    }
}
