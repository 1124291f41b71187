package com.galranor.C3DEngine.api.tween;

import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;

/**
 * Targets a VTween can run on besides scene nodes.
 */
public class TweenTarget {

    /**
     * A target without a node: the tween only reports its progress to the VTweenParam hooks.
     */
    public static class VValueTweenTarget {
        final TweenTargetHolder holder = new TweenTargetHolder();

        public VValueTweenTarget() {
            holder.setTarget(this);
        }
    }
}
