package com.galranor.C3DEngine.api.message;

import android.os.Looper;

import java.util.LinkedList;

/**
 * Runs posted tasks one at a time on the main thread when it is idle.
 */
public class VMessageQueueManager {
    final LinkedList<Runnable> mQueue = new LinkedList<Runnable>();
    boolean isPaused = false;
    private final MessageQueueHandler handler = new MessageQueueHandler(this, Looper.getMainLooper());

    public void post(Runnable task) {
        synchronized (mQueue) {
            mQueue.add(task);
            scheduleNextLocked();
        }
    }

    public void pause() {
        synchronized (mQueue) {
            isPaused = true;
        }
    }

    public void resume() {
        synchronized (mQueue) {
            isPaused = false;
            scheduleNextLocked();
        }
    }

    /**
     * Caller holds mQueue. The idle handler removes itself after one task, so it is added again
     * while tasks remain.
     */
    void scheduleNextLocked() {
        if (!mQueue.isEmpty() && !isPaused) {
            Looper.getMainLooper().getQueue().addIdleHandler(handler);
        }
    }
}
