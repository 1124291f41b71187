/*
 * Pauses the fragment's image preloader while the grid is flung and resumes it on any other scroll
 * state. The pause applies only below Honeycomb.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.peldevia.launcher3d.plugin.themepicker.utils.DeviceUtils;

class GridScrollListener implements OnScrollListener {
    final ThemePreviewFragment fragment;

    GridScrollListener(ThemePreviewFragment f) {
        fragment = f;
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every state other than fling, whether idle or touch scrolling, clears the pause, so work
        // resumes as soon as the fling ends.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // On Honeycomb and later a fling never pauses the preloader.
            if (!DeviceUtils.hasHoneycomb()) {
                fragment.imagePreloader.setPauseWork(true);
            }
        } else {
            fragment.imagePreloader.setPauseWork(false);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
