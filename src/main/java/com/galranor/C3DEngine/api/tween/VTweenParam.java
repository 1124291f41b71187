package com.galranor.C3DEngine.api.tween;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;

/**
 * What a VTween changes, and its hooks: onUpdate and onProgress get the eased progress 0 to 1 on
 * every step, onComplete runs once at the end (not when the tween is killed).
 */
public class VTweenParam extends Tween {

    private Runnable completeRunnable;
    private boolean ended;

    /**
     * Ease codes: the hundreds give the power of the curve (2 quadratic, 3 cubic, 4 quartic), the
     * rest the kind (0 ease out, 1 ease in, otherwise in and out).
     */
    public void setEase(int ease) {
        final int power = Math.max(1, ease / 100);
        final int kind = ease % 100;
        setEasing(new Easing() {
            @Override
            public float ease(float t) {
                if (kind == 0) {
                    return 1f - (float) Math.pow(1f - t, power);
                } else if (kind == 1) {
                    return (float) Math.pow(t, power);
                } else if (t < 0.5f) {
                    return (float) Math.pow(2f * t, power) / 2f;
                } else {
                    return 1f - (float) Math.pow(2f - 2f * t, power) / 2f;
                }
            }
        });
    }

    /**
     * Fades the node to alpha, 0 to 255.
     */
    public void setAlpha(int alpha) {
        alphaTo(alpha);
    }

    public void setSPY(float y) {
        setY(y * ScreenLayout.scaleX);
    }

    public void setTimeout(int delay) {
        setDelay(delay);
    }

    public void setCompleteRunnable(Runnable runnable) {
        completeRunnable = runnable;
    }

    @Override
    public void onValue(float value) {
        ended = value >= 1f;
    }

    @Override
    public void onStep(float t) {
        onUpdate(t);
        onProgress(t);
        if (ended) {
            ended = false;
            onComplete();
            if (completeRunnable != null) {
                completeRunnable.run();
            }
        }
    }

    public void onUpdate(float value) {
    }

    public void onProgress(float value) {
    }

    public void onComplete() {
    }
}
