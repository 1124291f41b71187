package com.galranor.C3DEngine.core.engine;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.message.RenderRunnable;
import com.galranor.C3DEngine.view.SceneRenderer;

/**
 * The host's scheduler, behind EngineState.getListener(). post, postDelayed, postAtFront and
 * removeCallbacks act on the main thread's queue; queueEvent runs a task on the GL thread. The
 * other names call these.
 */
public interface EngineListener {

    /** Runs the task on the main thread, after what is already queued. */
    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    /** Runs the task on the main thread before what is already queued. */
    void postAtFront(Runnable task);

    /** Drops a task posted to the main thread that has not run yet. */
    void removeCallbacks(Runnable task);

    /** Runs the task on the GL thread before the next frame. */
    void queueEvent(Runnable task);

    /** Runs the task now when called on the main thread, otherwise posts it there. */
    void runOnUiThread(Runnable task);

    /** Runs the task on a worker thread. */
    void runInBackground(Runnable task);

    /** Called by the renderer at the start of every frame, on the GL thread. */
    void onFrame();

    default void postEvent(Runnable task) {
        post(task);
    }

    default void postLater(Runnable task) {
        post(task);
    }

    default void queueDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Posts the task after the delay, replacing a pending post of the same task. */
    default void postDelayedOnce(Runnable task, long delayMillis) {
        removeCallbacks(task);
        postDelayed(task, delayMillis);
    }

    default void removeCallback(Runnable task) {
        removeCallbacks(task);
    }

    default void enqueue(Runnable task) {
        queueEvent(task);
    }

    /** Runs the task now when called on the GL thread, otherwise queues it there. */
    default void runOnGlThread(Runnable task) {
        if (SceneRenderer.isGlThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    /** Queues the task on the GL thread; with autoInvalidate set a frame follows it. */
    default void queueRender(final RenderRunnable task) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (task.autoInvalidate) {
                    EngineState.getScene().requestRender();
                }
            }
        });
    }

    default void postBackground(Runnable task) {
        runInBackground(task);
    }
}
