/*
 * Holds a VValueTweenTarget alongside the TweenChild driving it; TargetTweenChild sets itself here
 * on construction and clears it to null when its duration runs out.
 */
package com.galranor.C3DEngine.tween.holder;

import com.galranor.C3DEngine.api.tween.TweenTarget.VValueTweenTarget;
import com.galranor.C3DEngine.tween.child.TweenChild;

/**
 * 指定值缓动的持有者
 */
public class TweenTargetHolder implements TweenChildHolder {
    private TweenChild tweenChild;
    private VValueTweenTarget target;

    public VValueTweenTarget getTarget() {
        return target;
    }

    public void setTarget(VValueTweenTarget target) {
        this.target = target;
    }

    @Override
    public TweenChild getTweenChild() {
        return tweenChild;
    }

    @Override
    public void setTweenChild(TweenChild child) {
        this.tweenChild = child;
    }
}
