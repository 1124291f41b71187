/*
 * Plays a shrink-and-return pulse on a scene object, the mirror of the grow effect with a 0.75
 * target. A 250 ms tween scales the holder (a group's item 0 or the object itself) down. Its end
 * handler replaces it with a 250 ms tween back to scale 1, whose end runs the callback. Each
 * tween's update calls resetScale on the target. getTarget lazily creates a single AnimatedView
 * proxy, and playOnView delegates to play.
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

/**
 * 宽度、高度缩放动画
 */
public class ShrinkEffect extends FolderAnimation {

    public ShrinkEffect(int id, boolean dynamic) {
        super(id, dynamic);
    }

    @Override
    public void play(final SceneObject target, Number3d from, Number3d fromCoord, final Runnable callback) {
        // A Group3d is animated through its first item, any other object directly, and the tweens
        // below always use this holder.
        final TweenChildHolder holder = target instanceof Group3d ? ((Group3d) target).getItem(0)
                : target;
        Tween open = new Tween() {
            @Override
            public void onTweenEnd() {
                // Built when the shrink tween ends; it stops whatever runs on holder and tweens
                // scale back to 1 over 250 ms.
                Tween closedAnim = new Tween() {
                    @Override
                    public void onTweenEnd() {
                        // The callback fires when the return tween ends, not when it begins; a
                        // null callback is skipped.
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
        // Scale 0.75 means a 25% shrink; down and back take 250 ms each, 500 ms total before the
        // callback.
        open.setScaleX(0.75f);
        open.setScaleY(0.75f);
        // The running tween on holder is stopped so a repeated play restarts the pulse instead of
        // overlapping it.
        TweenManager.stopTween(holder);
        TweenManager.startTween(holder, 250, open);
    }

    /**
     * For a group, item 0's scale x and y go to 1 and refresh applies it; otherwise the target's
     * own scale is set. Then any tween on target itself is stopped.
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
        // Only the first call allocates; the same proxy is returned afterwards.
        if (proxy == null) {
            proxy = new AnimatedView(this, true);
        }
        return proxy;
    }

    @Override
    public void playOnView(GridMesh m, Runnable callback) {
        // from and fromCoord are unused by play, so null is passed for both.
        play(m, null, null, callback);
    }

    private AnimatedView proxy;

}
