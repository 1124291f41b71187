/*
 * Hides drawer icons by pulling them to x 0 at their own grid row height offset by scaleValue(300)
 * while fading them out, and lines group items up at x 0 on their IconEffectScene grid row
 * heights. animateChildrenRandom tweens drawer icons back, staggered when randomOrder is set, and
 * randomRotation adds a random tilt to the hiding moves.
 */
package com.peldevia.launcher3d.transition;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.scene.effect.IconEffectScene;

import java.util.ArrayList;

public class SlideInTransition extends BaseTransition {

    private boolean randomOrder;
    private boolean randomRotation;

    public SlideInTransition(int duration, boolean randomOrder, boolean randomRotation,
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
     * Each SelectableItem tweens 600 ms with no delay, so the last one started carries the
     * listener; unanimated input is assigned directly and runs the listener at once.
     */
    @Override public void applyChildren(ArrayList children, boolean animateChoice,
                                        Runnable listener) {

        Tween tweenToRun = null;


        float offset = ScreenLayout.scaleValue(300);

        for (int i = 0; i < children.size(); i++) {
            SceneObject child = (SceneObject) children.get(i);
            // This lookup runs before the SelectableItem check, so DrawerScreen.gridPositions
            // needs an entry for every index in children, not only for icons.
            Number3d gridPos = (Number3d) DrawerScreen.gridPositions.get(i);

            TweenManager.stopTweens(child);

            if (child instanceof SelectableItem) {
                Tween tween = new Tween();

                if (animateChoice) {
                    tween.setX(0);
                    // Only y keeps the slot's row: a slot at y 500 targets 500 plus
                    // scaleValue(300), while x is always 0.
                    tween.setY(gridPos.y + offset);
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
                    child.position().x = 0;
                    child.position().y = gridPos.y + offset;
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
     * Here alpha is untouched and positions come from IconEffectScene.gridPositions by child
     * index, so that list needs an entry for every group child; each tween runs 700 ms with no
     * delay.
     */
    @Override public void show(Group3d listener, Runnable onEnd) {

        float offset = ScreenLayout.scaleValue(0);

        Tween lastTween = null;

        for (int i = 0; i < listener.getChildCount(); i++) {
            Item3d item = listener.getChild(i);

            lastTween = new Tween();
            Number3d gridPos = (Number3d) IconEffectScene.gridPositions.get(i);
            lastTween.setY(gridPos.y + offset);
            lastTween.setX(0);

            // The tilts stay within ±50 on Y and X and ±180 on Z.
            if (randomRotation) {
                float zRotation = randomAngle(50);
                lastTween.setRotationY(zRotation);

                float xRotation = randomAngle(180);
                lastTween.setRotationZ(xRotation);

                float yRotation = randomAngle(50);
                lastTween.setRotationX(yRotation);
            }

            TweenManager.stopTweens(item);
            TweenManager.startTween(item, 700, lastTween);
        }

        // onEnd is attached to both end and finish; only one of them runs, so callers get it
        // once.
        if (lastTween != null) {
            lastTween.setOnTweenEnd(onEnd);
            lastTween.setOnFinish(onEnd);
        } else if (onEnd != null) {
            onEnd.run();
        }
    }
}
