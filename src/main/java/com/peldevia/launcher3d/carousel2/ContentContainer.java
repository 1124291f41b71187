package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.render.Container3d;

/**
 * Holds the pages. Each frame it is drawn it applies the pending edit-mode request (in edit mode
 * that eases the row of pages); while a page scrolls the desktop frame is drawn over the pages,
 * faded by the current effect.
 */
class ContentContainer extends Container3d {
    final Workspace workspace;

    ContentContainer(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public void onDrawStart() {
        this.workspace.dispatchPendingRedraw();
    }

    @Override
    public void dispatchDraw() {
        super.dispatchDraw();
        final ItemContainer page = this.workspace.getCurrentPage();
        final EffectBase effect = this.workspace.getDesktopEffect();
        if (page != null && effect != null && page.progress != 0.0f && FrameHelper.isActive() && FrameHelper.frameSprite != null) {
            if (effect.applyAlpha(page, FrameHelper.frameSprite)) {
                FrameHelper.frameSprite.dispatchDraw();
            }
        }
    }
}
