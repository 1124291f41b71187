/*
 * Runs the owning queue's pending runnables one at a time. It is reached either through a posted
 * message or, when the first task is an idle task, through the idle callback, and after each task
 * it asks the queue to schedule the next.
 */
package com.peldevia.launcher3d;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

class QueueHandler  extends Handler implements MessageQueue. IdleHandler {

	final MainThreadTaskQueue owner;

	QueueHandler(MainThreadTaskQueue taskQueue) {
		owner = taskQueue;
	}

	@Override
    public void handleMessage(Message message)
    {
        Runnable task;
        synchronized (owner.pending)
        {
            // While the queue is locked the task stays queued, and unlock schedules it again.
            if (owner.pending.size() == 0 || owner.locked)
                return;
            task = (Runnable)owner.pending.removeFirst();
        }
        task.run();
        synchronized (owner.pending)
        {
            owner.scheduleNext();
        }
    }

	@Override
    public boolean queueIdle()
    {
        handleMessage(null);
        // Returning false removes this idle handler, so each idle callback runs a single task, and
        // scheduleNext adds the handler again when needed.
        return false;
    }
}
