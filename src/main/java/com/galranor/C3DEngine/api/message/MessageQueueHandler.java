/*
 * Runs queued Runnables one at a time on a Looper's thread, both as handler messages and when that
 * thread goes idle. Each task is taken from the manager's shared queue under its lock, and then
 * the next one is scheduled.
 */
package com.galranor.C3DEngine.api.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

class MessageQueueHandler extends Handler implements MessageQueue.IdleHandler {
	final VMessageQueueManager manager;

	public MessageQueueHandler(VMessageQueueManager manager, Looper mLooper) {
		super(mLooper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		Runnable runnable;
		synchronized (manager.mQueue) {
			// An empty or paused queue leaves the task in place; the message argument is never
			// read.
			if (manager.mQueue.size() == 0 || manager.isPaused) {
				return;
			}
			runnable = (Runnable) manager.mQueue.removeFirst();
		}
		// The lock is released while the task runs, so other threads that take it are not blocked
		// meanwhile.
		runnable.run();
		synchronized (manager.mQueue) {
			manager.scheduleNextLocked();
		}
	}

	@Override
	public boolean queueIdle() {
		handleMessage(null);
		// Returning false removes this idle handler after a single call.
		return false;
	}
}
