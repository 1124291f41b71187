/*
 * Runnable wrapper that the task queue holds back until its looper is idle.
 */
package com.peldevia.launcher3d;

class IdleTask implements Runnable
{
    Runnable task;

	@Override
    public void run()
    {
        task.run();
    }
}
