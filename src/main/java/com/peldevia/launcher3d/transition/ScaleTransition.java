/*
 * Hides drawer icons and group items by shrinking them to zero scale where they stand, with an
 * optional random tilt, and reuses animateChildrenRandom to grow drawer icons back into their grid
 * slots. randomOrder decides whether that return is staggered.
 */
package com.peldevia.launcher3d.transition;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

public class ScaleTransition extends BaseTransition {
    private boolean randomOrder;
    private boolean randomRotation;

    public ScaleTransition(int duration, boolean randomOrder, boolean randomRotation,
                           boolean teamEnabled) {

        super(duration, teamEnabled);

        this.randomOrder = randomOrder;
        this.randomRotation = randomRotation;
    }

    @Override public void animateChildren(ArrayList children, boolean animateChoice,
                                          Runnable listener) {
        animateChildrenRandom(children, animateChoice, randomOrder, listener);
    }

    /**
     * Unlike the collapse and slide variants, position is left alone. Animated, each
     * SelectableItem tweens 600 ms with no delay, so the last one started ends last and carries
     * the listener; unanimated, values are set directly and the listener runs at once.
     */
    @Override public void applyChildren(ArrayList children, boolean animateChoice,
                                        Runnable listener) {

        Tween tweenToRun = null;

        for (int i = 0; i < children.size(); i++) {
            SceneObject child = (SceneObject) children.get(i);

            TweenManager.stopTweens(child);

            if (child instanceof SelectableItem) {
                Tween tween = new Tween();

                if (animateChoice) {
                    tween.setScaleX(0);
                    tween.setScaleY(0);

                    tween.alphaTo(0);

                    // randomize rotation
                    if (randomRotation) {
                        tween.setRotationY(randomAngle(50));
                        tween.setRotationZ(randomAngle(180));
                        tween.setRotationX(randomAngle(50));
                    }

                    TweenManager.startTween(child, 600, tween);

                    tweenToRun = tween;
                } else {
                    // Matches the tween's end pose, so a later animateChildren grows the icon from
                    // nothing.
                    child.scale().x = 0;
                    child.scale().y = 0;

                    child.alpha(0);

                    if (randomRotation) {
                        child.rotation().x = randomAngle(50);
                        child.rotation().y = randomAngle(50);
                        child.rotation().z = randomAngle(180);
                    }
                }
            }
        }

        if (tweenToRun != null) {
            tweenToRun.setOnTweenEnd(listener);
        } else if (listener != null) {
            listener.run();
        }
    }

    /**
     * Shrinks group items in place over 700 ms without changing alpha; the tweens start together
     * with one duration, so the last child's carries onEnd, and an empty group runs onEnd at once.
     */
    @Override public void show(Group3d listener, Runnable onEnd) {
        Tween lastTween = null;

        for (int i = 0; i < listener.getChildCount(); i++) {
            Item3d item = listener.getChild(i);

            lastTween = new Tween();

            lastTween.setScaleX(0);
            lastTween.setScaleY(0);

            if (randomRotation) {
                lastTween.setRotationY(randomAngle(50));
                lastTween.setRotationZ(randomAngle(180));
                lastTween.setRotationX(randomAngle(50));
            }

            TweenManager.stopTweens(item);
            TweenManager.startTween(item, 700, lastTween);
        }

        // onEnd runs at the end or finish of the last tween.
        if (lastTween != null) {
            lastTween.setOnTweenEnd(onEnd);
            lastTween.setOnFinish(onEnd);
        } else if (onEnd != null) {
            onEnd.run();
        }
    }
}
