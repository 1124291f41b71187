package com.peldevia.launcher3d.plugin.themepicker.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Base of the picker's background loads: doInBackground runs on TASK_EXECUTOR and onPostExecute on
 * the UI thread.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

    public static final Executor TASK_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
