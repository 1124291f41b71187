package com.peldevia.launcher3d;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public class MainThreadTaskQueue {

    LinkedList pending = new LinkedList();

    /**
     * The queue and the handler both bind to the creating thread's Looper.
     */
    private MessageQueue queue = Looper.myQueue();

	private QueueHandler handler = new QueueHandler(this);

    boolean locked = false;

    private String token;

	/** The instance. */
	private static MainThreadTaskQueue instance;

    /**
     * Not synchronized, so the first caller's thread owns the instance.
     */
    public static MainThreadTaskQueue getInstance()
    {
        if (instance == null)
            instance = new MainThreadTaskQueue();
        return instance;
    }

    public void lock( String token)
    {
        // The first lock wins, and later calls are ignored until unlock.
        if (!locked )
        {
            locked = true;
            this.token = token;
        }
    }

    public void unlock( String token)
    {
        // Tokens are compared by reference, so unlock needs the same String object.
        if (locked && this.token == token)
        {
            locked = false;
            if (pending.size() > 0)
                scheduleNext();
        }
    }


    public void post(Runnable runnable)
    {
        synchronized (pending)
        {
            pending.add(runnable);
            // Only the first task schedules; each later one is chained after the previous task
            // runs.
            if (pending.size() == 1)
                scheduleNext();
        }
    }

    /** Tasks are waiting, or the queue is held by a lock. */
    public boolean isBusy()
    {
        return locked || pending.size() > 0;
    }

    /** Drops every task that has not run yet. */
    public void cancelAll()
    {
        synchronized (pending)
        {
            pending.clear();
            handler.removeMessages(1);
            queue.removeIdleHandler(handler);
        }
    }

    // idle tasks wait for the message queue to become idle, others run via a message
    void scheduleNext()
    {
        if (pending.size() > 0)
        {
            if (pending.getFirst() instanceof IdleTask)
            {
                queue.addIdleHandler(handler);
            }
            else
            {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
