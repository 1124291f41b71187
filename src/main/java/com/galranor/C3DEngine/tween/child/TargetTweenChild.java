/*
 * Timing-only tween child: it changes no properties itself and only feeds progress to the Tween
 * through onValue and onStep, so a Tween subclass that overrides them does the animating. It
 * registers on a TweenChildHolder at construction and clears it when the duration runs out.
 */
package com.galranor.C3DEngine.tween.child;

import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;

public class TargetTweenChild extends TweenChild {
    private Tween tween;
    private TweenChildHolder holder;
    private int duration;
    private long startTime;
    private long elapsed;
    private Easing interpolator;
    private Runnable endAction;

    public TargetTweenChild(TweenChildHolder t, int duration, Tween tween) {
        super();
        this.holder = t;
        tween.setTag(t);
        t.setTweenChild(this);
        this.duration = duration;
        this.tween = tween;
        this.interpolator = tween.getEasing();
    }

    @Override
    public Tween getTween() {
        return tween;
    }

    @Override
    public void update() {
        // state 0: running, 2: paused (resumes on the next update)
        if (state != 0 && state != 2) return;
        if (state == 2) {
            startTime = System.currentTimeMillis() - elapsed;
            state = 0;
        }
        // The first update starts the clock and fires onTweenStart; nothing is captured at
        // construction.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            tween.onTweenStart();
        }

        elapsed = (int) (System.currentTimeMillis() - startTime);
        // On completion the tween gets 1 from both callbacks before the holder is cleared and the
        // end callbacks run.
        if (elapsed >= duration) {
            elapsed = duration;
            TweenManager.removeTween(this);
            tween.onValue(1f);
            tween.onStep(1f);
            holder.setTweenChild(null);
            tween.onTweenEnd();
            if (tween.getOnTweenEnd() != null) tween.getOnTweenEnd().run();
        } else {
            // Linear t goes to onValue, the eased value to onStep; a Tween such as ArcTween places
            // its element from that eased value.
            float t = elapsed / (float) duration;
            float easedT = interpolator.ease(t);
            tween.onValue(t);
            tween.onStep(easedT);
        }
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
        state = 1;
    }

    @Override
    public void pause() {
        state = 2;
    }

}
