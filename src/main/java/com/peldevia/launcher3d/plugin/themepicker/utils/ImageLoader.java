/*
 * Loads each grid cell's bitmap off the UI thread and fades it in. loadImage first looks in an
 * in-memory LRU cache keyed by String.valueOf(data). On a miss it cancels any earlier load of the
 * cell for different data. It then sets a placeholder AsyncDrawable, which holds a weak reference
 * to a new BitmapWorkerTask, and runs that task on the shared executor. The worker waits while
 * work is paused, calls toBitmap only if the cell still shows its placeholder, caches the result
 * and, on the UI thread, fades it in. setPauseWork and setExitTasksEarly steer running workers
 * through pauseWorkLock and the two flags.
 */
package com.peldevia.launcher3d.plugin.themepicker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads bitmaps for grid cells in the background and fades them in. Subclasses turn the cell's data
 * into a bitmap in toBitmap. Bitmaps are kept in a memory cache keyed by the data.
 */
public abstract class ImageLoader {

    private static final int FADE_IN_TIME = 200;

    protected Context context;
    protected Resources resources;
    private Bitmap loadingBitmap;
    private LruCache<String, Bitmap> memoryCache;
    private boolean exitTasksEarly = false;
    private boolean pauseWork = false;
    private final Object pauseWorkLock = new Object();

    protected ImageLoader(Context context) {
        this.context = context;
        resources = context.getResources();
        // An eighth of the heap, counted in kilobytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // The cache limit and sizeOf both count kilobytes. For example, a 64 MB heap gives 65536 /
        // 8 = 8192 KB, and a 100x100 ARGB_8888 bitmap of 40000 bytes counts as 39 KB.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer division, so a bitmap under 1024 bytes weighs 0 and does not count
                // toward the limit.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    protected abstract Bitmap toBitmap(Object data);

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    public void loadImage(Object data, ImageView imageView) {
        if (data == null) {
            return;
        }
        // Any two data objects with the same string form share one cache entry.
        Bitmap bitmap = memoryCache.get(String.valueOf(data));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {
            BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
            // The placeholder must be in the view before the task runs, because the task treats
            // the view as its own only while the view shows this drawable.
            imageView.setImageDrawable(new AsyncDrawable(resources, loadingBitmap, task));
            task.executeOnExecutor(BackgroundTask.TASK_EXECUTOR);
        }
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Leaving early also lifts the pause, so workers blocked in wait wake up and end instead
        // of hanging.
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            // Waiting workers are woken only on resume; setting the pause just makes new workers
            // wait.
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * The cache lives in memory only, so there is nothing to write out.
     */
    public void flushCache() {
    }

    public void closeCache() {
        memoryCache.evictAll();
    }

    /**
     * Cancels the cell's earlier load unless it loads the same data. Returns false when that load
     * can go on.
     */
    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        BitmapWorkerTask task = getBitmapWorkerTask(imageView);
        if (task != null) {
            if (task.data == null || !task.data.equals(data)) {
                // cancel(true) may interrupt a worker blocked in wait; its loop then sees
                // isCancelled and stops waiting.
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(resources, bitmap)});
        imageView.setImageDrawable(td);
        td.startTransition(FADE_IN_TIME);
    }

    private class BitmapWorkerTask extends BackgroundTask {
        private final Object data;
        private final WeakReference<ImageView> imageViewReference;

        BitmapWorkerTask(Object data, ImageView imageView) {
            this.data = data;
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Object doInBackground(Object... params) {
            synchronized (pauseWorkLock) {
                // The loop re-checks after each wake-up, so a stray notify does not end the pause
                // early.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            Bitmap bitmap = null;
            // No decode happens once the cell shows another load's placeholder or the loader is
            // exiting early.
            if (!isCancelled() && getAttachedImageView() != null && !exitTasksEarly) {
                bitmap = toBitmap(data);
            }
            if (bitmap != null) {
                // The bitmap is cached even if the cell is reused before onPostExecute, so a later
                // loadImage for this data finds it.
                memoryCache.put(String.valueOf(data), bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (isCancelled() || exitTasksEarly) {
                // A cancelled or abandoned result is not shown, though it stays in the cache.
                result = null;
            }
            ImageView imageView = getAttachedImageView();
            if (result != null && imageView != null) {
                setImageBitmap(imageView, (Bitmap) result);
            }
        }

        @Override
        protected void onCancelled(Object result) {
            synchronized (pauseWorkLock) {
                pauseWorkLock.notifyAll();
            }
        }

        /**
         * The view counts only while it still shows this task's placeholder.
         */
        private ImageView getAttachedImageView() {
            ImageView imageView = imageViewReference.get();
            // This returns null once the view is gone or is showing another task's placeholder.
            return this == getBitmapWorkerTask(imageView) ? imageView : null;
        }
    }

    /**
     * The placeholder shown while a cell loads. It is no BitmapDrawable, so it is never taken for
     * the loaded image.
     */
    private static class AsyncDrawable extends LayerDrawable {
        private final WeakReference<BitmapWorkerTask> taskReference;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
            super(new Drawable[]{new BitmapDrawable(res, bitmap)});
            taskReference = new WeakReference<BitmapWorkerTask>(task);
        }

        BitmapWorkerTask getBitmapWorkerTask() {
            return taskReference.get();
        }
    }
}
