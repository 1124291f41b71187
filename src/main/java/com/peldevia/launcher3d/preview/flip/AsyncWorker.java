/*
 * Runs a task's background step on SERIAL_EXECUTOR and posts its result to a lazily created
 * main-looper Handler, where finish marks the task FINISHED and calls onPostExecute. Status moves
 * from PENDING to RUNNING to FINISHED, and execute allows one start per instance.
 */
package com.peldevia.launcher3d.preview.flip;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A small AsyncTask: doInBackground runs on the serial executor, onPostExecute on the main
 * thread.
 */
public abstract class AsyncWorker<Params, Progress, Result> {
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, 4, 1,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	private static Handler handler;

	/**
	 * Volatile because it is written on the calling thread and on the main thread, and may be read
	 * from either.
	 */
	private volatile TaskStatus status = TaskStatus.PENDING;

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public final TaskStatus getStatus() {
		return status;
	}

	public final AsyncWorker<Params, Progress, Result> execute(Params... params) {
		// A second execute on the same instance throws, so each task runs its work once.
		if (status != TaskStatus.PENDING) {
			throw new IllegalStateException("task already " + status);
		}
		status = TaskStatus.RUNNING;
		final TaskBase worker = new TaskBase() {
			@Override
			public Object call() {
				return doInBackground((Params[]) params);
			}
		};
		worker.params = params;
		SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				try {
					// Any exception is printed and leaves result null; onPostExecute still runs,
					// with null.
					result = (Result) worker.call();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Result done = result;
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						finish(done);
					}
				});
			}
		});
		return this;
	}

	/**
	 * Runs both steps on the calling thread.
	 */
	final void executeNow(Params... params) {
		status = TaskStatus.RUNNING;
		finish(doInBackground(params));
	}

	private void finish(Result result) {
		status = TaskStatus.FINISHED;
		onPostExecute(result);
	}

	/**
	 * Synchronized so that concurrent first calls create a single Handler.
	 */
	private static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
