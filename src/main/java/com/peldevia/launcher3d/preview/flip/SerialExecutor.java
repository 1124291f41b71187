/*
 * Queues every submitted Runnable and hands the queued tasks to AsyncWorker.THREAD_POOL_EXECUTOR
 * one at a time. Each task is wrapped so that its end starts the next one.
 */
package com.peldevia.launcher3d.preview.flip;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one after another on the shared thread pool.
 */
@TargetApi(11)
class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks;
        Runnable active;
        public SerialExecutor() {
        	tasks = new ArrayDeque<Runnable>();
        }

        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
				@Override
				public void run() {
					try {
						r.run();
					} finally {
						// Runs in finally, so a task that throws still starts the next one instead
						// of stalling the queue.
						scheduleNext();
					}
				}
            });
            // active is null only when nothing is running, so only that case starts the chain.
            if (active == null) {
                scheduleNext();
            }
        }
        protected synchronized void scheduleNext() {
            // An empty queue sets active back to null, which lets the next execute restart the
            // chain.
            if ((active = tasks.poll()) != null) {
                AsyncWorker.THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
