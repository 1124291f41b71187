/*
 * Dims a scene object and restores it with two chained 250 ms tweens on the same target. The first
 * tween's steps move a grey level from 255 down to 155. When it ends, it starts a second tween
 * that moves the level from 155 back to 255, then clears the object's default colour and runs the
 * callback. Both tweens write into one shared Color4 field, which play hands to the target as its
 * default colour.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;

/**
 * Darkens the target over 250 ms, then a second 250 ms tween on the same target brightens it back.
 * Runnable runs in the second tween's onTweenEnd.
 */
public class FadeEffect extends FolderAnimation {

    /**
     * Created on the first getTarget call and returned by every later call.
     */
    private AnimatedView layer;

    public FadeEffect(int permission, boolean allowSkip) {
        super(permission, allowSkip);
    }

    @Override
    public void play(final SceneObject target, final Number3d nextLevelPosition, final Number3d nextLevelRotation, final Runnable runnable) {
        // Darkens the target, then brightens it back to full colour.
        Tween tween = new Tween() {

            @Override
            public void onTweenEnd() {

                Tween nextTween = new Tween() {

                    @Override
                    public void onStep(float percent) {
                        // Rises from 155 at percent 0 to 255 at percent 1; at 0.5 it is 205.
                        int offset = (int) (155 + 100 * percent);
                        setFadeColor(target, offset);
                    }

                    @Override
                    public void update() {
                        clearFadeColor(target);
                    }

                    @Override
                    public void onTweenEnd() {
                        clearFadeColor(target);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                };
                // Stopping first ensures nextTween is the only tween the manager runs for target.
                TweenManager.stopTween(target);
                TweenManager.startTween(target, 250, nextTween);
            }

            @Override
            public void onStep(float percent) {
                // Falls from 255 at percent 0 to 155 at percent 1, the mirror of the second
                // tween's range.
                int offset = (int) (255 - 100 * percent);
                setFadeColor(target, offset);
            }

            @Override
            public void update() {
                clearFadeColor(target);
            }
        };

        TweenManager.stopTween(target);
        TweenManager.startTween(target, 250, tween);
        // The colour object is handed over after the tween starts; later steps change only this
        // object's values.
        target.setDefaultColor(color);
    }

    /**
     * One instance per effect, shared by both tweens; each step overwrites its components.
     */
    Color4 color = new Color4();

    private void setFadeColor(SceneObject target, int offset) {
        // The first component stays 255 and the other three take the same offset, so the result is
        // a shade of grey.
        color.set(255, offset, offset, offset);
    }

    private void clearFadeColor(SceneObject target) {
        target.clearDefaultColor();
    }

    @Override
    public SceneObject getTarget() {
        if (layer == null)
            layer = new AnimatedView(this, true);
        return layer;
    }

    @Override
    public void playOnView(GridMesh view, Runnable runnable) {
        // play ignores position and rotation, so nulls are passed.
        play(view, null, null, runnable);
    }
}
