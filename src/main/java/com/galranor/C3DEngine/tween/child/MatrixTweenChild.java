/*
 * Same timing as ElementTweenChild, but drives an Item3d through its public position, rotation and
 * scale fields, with no alpha, and calls updateMatrix after writing so the item's matrix follows
 * the new values. Construction captures start values and registers the child on the item; update,
 * called each frame, eases the elapsed fraction and applies it, and on completion snaps to the
 * targets, unregisters, detaches and runs the end callbacks.
 */
package com.galranor.C3DEngine.tween.child;

import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

public class MatrixTweenChild extends TweenChild {
    private Tween tween;
    private Item3d target;
    private int duration;
    private long startTime;
    private long elapsed;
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

    /**
     * Targets and flags on the tween must be set before this, because start values are read here.
     */
    public MatrixTweenChild(Item3d m, int duration, Tween tween) {
        super();
        tween.setTag(m);
        m.setTweenChild(this);
        this.target = m;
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
     * Only flagged fields are read, so applyProgress never writes a field the tween did not set.
     * The scaleZSet flag reads scale.z here, matching applyProgress.
     */
    public void captureStart() {
        if (tween.xSet) startPosX = target.position.x;
        if (tween.ySet) startPosY = target.position.y;
        if (tween.zSet) startPosZ = target.position.z;
        if (tween.rotationXSet) startRotX = target.rotation.x;
        if (tween.rotationYSet) startRotY = target.rotation.y;
        if (tween.rotationZSet) startRotZ = target.rotation.z;
        if (tween.scaleXSet) startScaleX = target.scale.x;
        if (tween.scaleYSet) startScaleY = target.scale.y;
        if (tween.scaleZSet) startScaleZ = target.scale.z;
    }

    @Override
    public void update() {
        // state 0: running, 2: paused (resumes on the next update)
        if (state != 0 && state != 2) return;
        if (state == 2) {
            // Resuming moves startTime back by the elapsed time, so a tween paused after 300 ms
            // continues from 300 ms.
            startTime = System.currentTimeMillis() - elapsed;
            state = 0;
        }
        // A startTime of zero means not started; this is where onTweenStart fires.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            tween.onTweenStart();
        }

        elapsed = (int) (System.currentTimeMillis() - startTime);
        // A duration of 0 completes on the first update, avoiding division by zero.
        if (elapsed >= duration) {
            elapsed = duration;
            TweenManager.removeTween(this);
            applyProgress(1f);
            tween.onValue(1f);
            tween.onStep(1f);
            target.setTweenChild(null);
            tween.onTweenEnd();
            if (tween.getOnTweenEnd() != null) tween.getOnTweenEnd().run();
            // Runs after the end callbacks, so the matrix reflects whatever values they leave.
            target.updateMatrix();
        } else {
            // Elapsed 150 of 600 gives t 0.25; onValue receives 0.25 and onStep the eased value
            // applied to the fields.
            float t = elapsed / (float) duration;
            float easedT = interpolator.ease(t);
            applyProgress(easedT);
            tween.onValue(t);
            tween.onStep(easedT);
            target.updateMatrix();
        }
    }

    /**
     * Each flagged field moves linearly: start scale 1, target 2 and easedT 0.5 give 1.5.
     */
    private void applyProgress(float easedT) {
        if (tween.xSet) target.position.x = startPosX + (tween.x - startPosX) * easedT;
        if (tween.ySet) target.position.y = startPosY + (tween.y - startPosY) * easedT;
        if (tween.zSet) target.position.z = startPosZ + (tween.z - startPosZ) * easedT;
        if (tween.rotationXSet) target.rotation.x = startRotX + (tween.rotationX - startRotX) * easedT;
        if (tween.rotationYSet) target.rotation.y = startRotY + (tween.rotationY - startRotY) * easedT;
        if (tween.rotationZSet) target.rotation.z = startRotZ + (tween.rotationZ - startRotZ) * easedT;
        if (tween.scaleXSet) target.scale.x = startScaleX + (tween.scaleX - startScaleX) * easedT;
        if (tween.scaleYSet) target.scale.y = startScaleY + (tween.scaleY - startScaleY) * easedT;
        if (tween.scaleZSet) target.scale.z = startScaleZ + (tween.scaleZ - startScaleZ) * easedT;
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
        // update ignores any state other than 0 or 2, so this freezes the item where it is.
        state = 1;
    }

    @Override
    public void pause() {
        state = 2;
    }

}
