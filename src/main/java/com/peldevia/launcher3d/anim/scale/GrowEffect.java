/*
 * Plays a grow-and-return pulse on a scene object. play tweens the holder to scale 1.25 over 250
 * ms. When that tween ends, it starts a second 250 ms tween back to scale 1 and runs the callback
 * at its end. Both tweens call resetScale from update. getTarget hands out one lazily built
 * AnimatedView tied to this effect, and playOnView forwards to play with no positions.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;

public class GrowEffect extends FolderAnimation {

    public GrowEffect(int id, boolean dynamic) {
        super(id, dynamic);
    }

    @Override
    public void play(final SceneObject target, Number3d from, Number3d fromCoord, final Runnable callback) {
        // For a Group3d the tweens run on its item at index 0, otherwise on the target itself;
        // every stop and start below uses this same holder.
        final TweenChildHolder holder = target instanceof Group3d ? ((Group3d) target).getItem(0)
                : target;
        Tween open = new Tween() {
            @Override
            public void onTweenEnd() {
                // Started from the grow tween's onTweenEnd; it replaces the running tween with a 250
                // ms tween back to scale 1.
                Tween closedAnim = new Tween() {
                    @Override
                    public void onTweenEnd() {
                        // Runs the callback as the return tween ends; null is allowed.
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void update() {
                        resetScale(target);
                    }
                };
                closedAnim.setScaleX(1f);
                closedAnim.setScaleY(1f);
                TweenManager.stopTween(holder);
                TweenManager.startTween(holder, 250, closedAnim);
            }

            @Override
            public void update() {
                resetScale(target);
            }
        };
        // The grow target is 1.25 on x and y; with two 250 ms tweens the callback fires about 500
        // ms after play.
        open.setScaleX(1.25f);
        open.setScaleY(1.25f);
        // Stopping first means a play called again mid-pulse replaces the earlier tween on holder
        // instead of running beside it.
        TweenManager.stopTween(holder);
        TweenManager.startTween(holder, 250, open);
    }

    /**
     * Sets x and y scale back to 1: on item 0 through getScale plus refresh for a group, on the
     * object's own scale otherwise. It then stops tweens on target, which for a group is the group
     * and not the holder.
     */
    public void resetScale(SceneObject target) {
        if (target instanceof Group3d) {
            Item3d rect = ((Group3d) target).getItem(0);
            rect.getScale().x = rect.getScale().y = 1f;
            rect.refresh();
        } else {
            target.scale().x = target.scale().y = 1f;
        }
        TweenManager.stopTween(target);
    }

    @Override
    public SceneObject getTarget() {
        // Built on the first call only; later calls return the same proxy.
        if (proxy == null) {
            proxy = new AnimatedView(this, true);
        }
        return proxy;
    }

    private AnimatedView proxy;

    @Override
    public void playOnView(GridMesh m, Runnable callback) {
        // play never reads from or fromCoord, so passing null for both is allowed.
        play(m, null, null, callback);
    }
}
