/*
 * Collects the target values of one tween before TweenManager starts it: each setter stores a
 * value and raises its matching Set flag, while writing a public field directly leaves that flag
 * false. TweenManager reads the easing, delaySet and delay. When the tween is stopped,
 * TweenManager calls finish, which runs the update hook and then the onFinish runnable. onStep,
 * onValue, onTweenStart, onTweenEnd and update are empty here and do work only when overridden.
 */
package com.galranor.C3DEngine.tween;

import com.galranor.C3DEngine.config.ScreenLayout;

public class Tween {

    public float x, y, z;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleZ;
    public float scaleX;
    public float scaleY;
    public int targetAlpha;
    /**
     * The wait before the tween enters the update list, passed unchanged to the listener's
     * postDelayed; it is read only when delaySet is true.
     */
    public int delay;
    public boolean xSet = false;
    public boolean ySet = false;
    public boolean zSet = false;
    public boolean rotationXSet = false;
    public boolean rotationYSet = false;
    public boolean rotationZSet = false;
    public boolean scaleXSet = false;
    public boolean scaleYSet = false;
    public boolean scaleZSet = false;
    public boolean targetAlphaSet = false;
    public boolean delaySet = false;
    /**
     * Holds any caller object; nothing here reads it.
     */
    private Object tag;
    private Easing easing;

    /**
     * Kept for callers to fetch through getOnTweenEnd; the no-argument onTweenEnd() hook does not
     * run it.
     */
    private Runnable onTweenEnd;
    private Runnable onFinish;

    public void setTag(Object obj) {
        
        this.tag = obj;
    }

    public Object getTag() {
        
        return this.tag;
    }

    public void onTweenEnd() {}

    public void setEasing(Easing easing) {
        
        this.easing = easing;
    }

    public Easing getEasing() {
        
        return this.easing;
    }

    /**
     * Alias for setEasing; a tween still left with null easing receives TweenEase.defaultEase in
     * TweenManager.startTween.
     */
    public void setEase(Easing easing) {
        setEasing(easing);
    }

    public void onStep(float t) {}

    public void onValue(float value) {}

    public void onTweenStart() {}

    /**
     * Runs update before onFinish, so the callback sees whatever an overriding update applied; a
     * null onFinish is skipped.
     */
    protected void finish() {
        
        update();
        if (onFinish != null) onFinish.run();
    }

    public void update() {}

    public void setOnTweenEnd(Runnable runnable) { this.onTweenEnd = runnable; }

    public void setOnFinish(Runnable runnable) { this.onFinish = runnable; }

    public Runnable getOnTweenEnd() { return onTweenEnd; }

    public void setRotationX(float angle) {

        rotationXSet = true;
        this.rotationX = angle;
    }

    public void setRotationY(float angle) {

        rotationYSet = true;
        this.rotationY = angle;
    }

    public void setRotationZ(float angle) {

        rotationZSet = true;
        this.rotationZ = angle;
    }

    public void setX(float x) {
        
        xSet = true;
        this.x = x;
    }

    /**
     * Multiplies by ScreenLayout.scaleX, so with scaleX 2 an input of 10 is stored as 20.
     */
    public void setXDp(float x) {

        xSet = true;
        this.x = (ScreenLayout.scaleX * x);
    }

    public void setY(float y) {
        
        ySet = true;
        this.y = y;
    }

    /**
     * Also scales by ScreenLayout.scaleX, so setYDp(10) with scaleX 2 stores 20.
     */
    public void setYDp(float y) {

        ySet = true;
        this.y = (ScreenLayout.scaleX * y);
    }

    public void setZ(float z) {
        
        zSet = true;
        this.z = z;
    }

    public void setZDp(float z) {

        zSet = true;
        this.z = (ScreenLayout.scaleX * z);
    }

    public void setScaleX(float scale) {
        
        scaleXSet = true;
        this.scaleX = scale;
    }

    public void setScaleY(float scale) {
        
        scaleYSet = true;
        this.scaleY = scale;
    }

    public void setScaleZ(float scale) {

        scaleZSet = true;
        this.scaleZ = scale;
    }

    public void setTargetAlpha(int alpha) {
        
        targetAlphaSet = true;
        this.targetAlpha = alpha;
    }

    /** Fades to the given alpha, 0 to 255; the children apply targetAlpha as the alpha. */
    public void alphaTo(int alpha) {
        setTargetAlpha(alpha);
    }

    public void alpha(int alpha) {
        alphaTo(alpha);
    }

    /**
     * Aliases that raise xSet and ySet as well.
     */
    public void xTo(float x) {
        setX(x);
    }

    public void yTo(float y) {
        setY(y);
    }

    /**
     * Setting any delay, even 0, sends TweenManager.startTween down its delayed path.
     */
    public void setDelay(int delay) {
        
        delaySet = true;
        this.delay = delay;
    }
}
