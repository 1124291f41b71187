/*
 * Plays a folder animation over and over on a preview mesh. A draw made while animating is false
 * starts owner.playOnView on the content mesh and hands it endCallback. endCallback posts
 * finishCallback with a 300 delay, and finishCallback clears animating, so a later draw starts the
 * animation again. The first instance builds one static 0.85 preview mesh with VBOs off, and every
 * later instance reuses it.
 */
package com.peldevia.launcher3d.effect2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.prime.PrimeEffect;
import com.peldevia.launcher3d.menu.effect.PreviewNode;

public class AnimatedView extends PreviewNode {

    public static GridMesh sharedView;
    Runnable finishCallback;
    private FolderAnimation owner;
    private Runnable endCallback;
    public boolean animating = false;

    public AnimatedView(FolderAnimation animation, boolean bindVbo) {
        super(0.85F);

        this.owner = animation;
        calAABB();
        useVBO(false);
        content.useVBO(false);
        if (sharedView == null) {
            sharedView = PreviewNode.createPreview(0.85F);
            sharedView.useVBO(false);
        }

        // With bindVbo false the flag starts true, so draws start nothing until something clears
        // it.
        animating = !bindVbo;
        endCallback = new Runnable() {

            @Override
            public void run() {
                EngineState.getListener().postDelayed(finishCallback, 300L);
            }
        };
        finishCallback = new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        };
    }

    @Override
    public void onDrawStart() {

        if (!animating) {
            animating = true;
            owner.playOnView((GridMesh) content, endCallback);
        }
    }

    @Override
    public void onDrawChildEnd() {
        super.onDrawChildEnd();
        PrimeEffect.setY(owner.isSupported(), ScreenLayout.scaleValue(30.0f));
    }

}
