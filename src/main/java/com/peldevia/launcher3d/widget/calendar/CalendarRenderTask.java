/*
 * Renders the calendar bitmap through owner.renderClock in doInBackground. Then, in onPostExecute,
 * it uploads the bitmap as a texture and tells the owner the task is done.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.graphics.Bitmap;

import com.peldevia.launcher3d.preview.flip.BackgroundTask;

class CalendarRenderTask extends BackgroundTask {
    final CalendarWidget owner;

    CalendarRenderTask(CalendarWidget owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return owner.renderClock();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        owner.uploadBitmap(result);
        owner.finishTask(this);
    }

}
