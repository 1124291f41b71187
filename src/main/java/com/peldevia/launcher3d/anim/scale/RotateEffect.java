/*
 * Tilts a scene object to z = 45 degrees over 250 ms. A chained 1000 ms tween with SETTLE easing
 * then brings z back to 0 and runs the callback. Each tween's update hook forces z to 0.
 * playOnView runs the same sequence on a GridMesh.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;

/**
 * Tilts z to 45 degrees over 250 ms, then settles back to 0 over 1000 ms. Runnable runs in the
 * second tween's onTweenEnd.
 */
public class RotateEffect extends FolderAnimation {

    public RotateEffect(int permission, boolean allowSkip) {
        super(permission, allowSkip);
    }

    @Override
    public void play(final SceneObject group, Number3d nextLevelPosition, Number3d nextLevelRotation, final Runnable runnable) {
        // The first stage targets only rotation z.
        final Tween tween = new Tween() {

            @Override
            public void onTweenEnd() {


                final Tween nextTween = new Tween() {

                    @Override
                    public void update() {
                        resetRotation(group);
                    }

                    @Override
                    public void onTweenEnd() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                };
                // Target 0 with a settling ease, starting from the angle the first stage left.
                nextTween.setRotationZ(0);
                nextTween.setEasing(TweenEase.SETTLE);
                // Replaces any tween still running on the group before the return starts.
                TweenManager.stopTween(group);
                TweenManager.startTween(group, 1000, nextTween);

            }

            @Override
            public void update() {
                resetRotation(group);
            }

        };

        tween.setRotationZ(45);
        TweenManager.stopTween(group);
        TweenManager.startTween(group, 250, tween);

    }

    /**
     * Only z is zeroed; x and y rotation are kept.
     */
    private void resetRotation(SceneObject group) {
        group.rotation().z = 0;
    }

    private AnimatedView layer;

    @Override
    public SceneObject getTarget() {
        // Built once and reused on later calls.
        if (layer == null)
            layer = new AnimatedView(this, true);
        return layer;
    }

    @Override
    public void playOnView(GridMesh view, final Runnable runnable) {
        // play does not read position or rotation, so nulls are passed.
        play(view, null, null, runnable);
    }
}
