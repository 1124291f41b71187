/*
 * Animates a SceneObject's position, rotation, scale and alpha from values captured at
 * construction toward the targets set on a Tween. update, called each frame, measures wall-clock
 * time since the first update, eases the fraction, writes only the flagged properties and reports
 * both linear and eased fractions to the tween. Once time runs out it snaps to the end values,
 * unregisters from TweenManager, detaches from the element and fires the end callbacks.
 */
package com.galranor.C3DEngine.tween.child;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

public class ElementTweenChild extends TweenChild {
    private Tween tween;
    private SceneObject element;
    private int duration = 0;
    private long startTime = 0;
    private long elapsed = 0;
    private Easing interpolator;
    private Runnable endAction;

    private float startPosX;
    private float startPosY;
    private float startPosZ;
    private float startRotX;
    private float startRotY;
    private float startRotZ;
    private float startScaleX;
    private float startScaleY;
    private float startScaleZ;
    private float startAlpha;

    /**
     * Start values are read here, so the tween's targets and flags must already be set and the
     * element in its start pose.
     */
    public ElementTweenChild(SceneObject e, int duration, Tween tween) {
        super();
        tween.setTag(e);
        e.setTweenChild(this);
        this.element = e;
        this.duration = duration;
        this.tween = tween;
        this.interpolator = tween.getEasing();
        captureStart();
    }

    @Override
    public Tween getTween() {
        return tween;
    }

    /**
     * scale.z is read under scaleZSet and alpha under targetAlphaSet, matching the pairs used in
     * applyProgress.
     */
    public void captureStart() {
        if (tween.xSet) startPosX = element.position().x;
        if (tween.ySet) startPosY = element.position().y;
        if (tween.zSet) startPosZ = element.position().z;
        if (tween.rotationXSet) startRotX = element.rotation().x;
        if (tween.rotationYSet) startRotY = element.rotation().y;
        if (tween.rotationZSet) startRotZ = element.rotation().z;
        if (tween.scaleXSet) startScaleX = element.scale().x;
        if (tween.scaleYSet) startScaleY = element.scale().y;
        if (tween.scaleZSet) startScaleZ = element.scale().z;
        if (tween.targetAlphaSet) startAlpha = element.alpha();
    }

    @Override
    public void update() {
        // state 0: running, 2: paused (resumes on the next update)
        if (state != 0 && state != 2) return;
        if (state == 2) {
            // Shifts the clock back by the time already run: paused after 300 ms, the next update
            // computes elapsed as 300 again.
            startTime = System.currentTimeMillis() - elapsed;
            state = 0;
        }
        // Zero marks a tween not yet started; the first update starts the clock and fires
        // onTweenStart.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            tween.onTweenStart();
        }

        elapsed = (int) (System.currentTimeMillis() - startTime);
        // A duration of 0 finishes on the first update without dividing by zero; a negative
        // elapsed, from the clock going backwards, also ends the tween.
        if (elapsed >= duration || elapsed < 0) {
            elapsed = duration;
            TweenManager.removeTween(this);
            applyProgress(1f);
            tween.onValue(1f);
            tween.onStep(1f);
            // Detaching before onTweenEnd and the end runnable leaves the element free for them to
            // attach a new tween.
            element.setTweenChild(null);
            tween.onTweenEnd();
            if (tween.getOnTweenEnd() != null) tween.getOnTweenEnd().run();
        } else {
            // With duration 500 and elapsed 250, t is 0.5; onValue gets that linear t and onStep
            // the eased value.
            float t = elapsed / (float) duration;
            float easedT = interpolator.ease(t);
            applyProgress(easedT);
            tween.onValue(t);
            tween.onStep(easedT);
        }
    }

    /**
     * Linear blend per property: start x 10, target 30 and easedT 0.25 give 15.
     */
    private void applyProgress(float easedT) {
        if (tween.xSet) element.position().x = startPosX + (tween.x - startPosX) * easedT;
        if (tween.ySet) element.position().y = startPosY + (tween.y - startPosY) * easedT;
        if (tween.zSet) element.position().z = startPosZ + (tween.z - startPosZ) * easedT;
        if (tween.rotationXSet) element.rotation().x = startRotX + (tween.rotationX - startRotX) * easedT;
        if (tween.rotationYSet) element.rotation().y = startRotY + (tween.rotationY - startRotY) * easedT;
        if (tween.rotationZSet) element.rotation().z = startRotZ + (tween.rotationZ - startRotZ) * easedT;
        if (tween.scaleXSet) element.scale().x = startScaleX + (tween.scaleX - startScaleX) * easedT;
        if (tween.scaleYSet) element.scale().y = startScaleY + (tween.scaleY - startScaleY) * easedT;
        if (tween.scaleZSet) element.scale().z = startScaleZ + (tween.scaleZ - startScaleZ) * easedT;
        // Alpha goes through its setter rather than a field, blending from startAlpha toward
        // targetAlpha.
        if (tween.targetAlphaSet) element.alpha(startAlpha + (tween.targetAlpha - startAlpha) * easedT);
    }

    @Override
    public void setEndAction(Runnable r) {
        endAction = r;
    }

    @Override
    public Runnable getEndAction() {
        return endAction;
    }

    @Override
    public void stop() {
        // 1 is neither running nor paused, so update returns at once from then on.
        state = 1;
    }

    @Override
    public void pause() {
        state = 2;
    }

}
