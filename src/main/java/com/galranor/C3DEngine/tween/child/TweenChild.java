package com.galranor.C3DEngine.tween.child;

import com.galranor.C3DEngine.tween.Tween;

/**
 * Drives one running tween; TweenManager updates it once per frame.
 */
public abstract class TweenChild {

    /** 0 running, 1 stopped, 2 resuming on the next update. */
    public int state = 0;
    /** Set when the manager drops the child during an update pass. */
    public boolean removed = false;

    public TweenChild() {
    }

    public abstract void update();

    public abstract Tween getTween();

    public abstract void setEndAction(Runnable action);

    public abstract Runnable getEndAction();

    public abstract void stop();

    public abstract void pause();
}
