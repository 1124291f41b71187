package com.galranor.C3DEngine.api.message;

/**
 * A task for the render thread. type and phase tell the queue what kind of work it is and when
 * in the frame it runs; with autoInvalidate set a frame is drawn after it.
 */
public abstract class RenderRunnable implements Runnable {
    public final int type;
    public final int phase;
    public boolean autoInvalidate = false;

    public RenderRunnable(int type, int phase) {
        this.type = type;
        this.phase = phase;
    }
}
