/*
 * Gives widgets static calls that drive TweenManager for three kinds of target: a scene node and a
 * button quad are keyed by their engine object from getVirtualTarget, a value target by its
 * holder. Each to stops the target's tween before starting the new one with the given duration and
 * param, while killTween only stops it.
 */
package com.galranor.C3DEngine.api.tween;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.primitives.button.VButtonItem;
import com.galranor.C3DEngine.api.tween.TweenTarget.VValueTweenTarget;
import com.galranor.C3DEngine.tween.TweenManager;

/**
 * Starts and stops widget tweens. A new tween replaces the one running on the same target.
 */
public class VTween {

    public static void to(VObject3d target, int duration, VTweenParam param) {
        TweenManager.stopTween(target.getVirtualTarget());
        TweenManager.startTween(target.getVirtualTarget(), duration, param);
    }

    public static void to(VValueTweenTarget target, int duration, VTweenParam param) {
        // The holder, not the VValueTweenTarget itself, is the key, so the stop here and in
        // killTween finds the tween started below.
        TweenManager.stopTween(target.holder);
        TweenManager.startTween(target.holder, duration, param);
    }

    public static void to(VButtonItem target, int duration, VTweenParam param) {
        TweenManager.stopTween(target.getVirtualTarget());
        TweenManager.startTween(target.getVirtualTarget(), duration, param);
    }

    public static void killTween(VObject3d target) {
        TweenManager.stopTween(target.getVirtualTarget());
    }

    public static void killTween(VButtonItem target) {
        TweenManager.stopTween(target.getVirtualTarget());
    }

    public static void killTween(VValueTweenTarget target) {
        TweenManager.stopTween(target.holder);
    }
}
