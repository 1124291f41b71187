/*
 * Applies a plugin load result to the fragment's views on the handler's thread. Each of the three
 * values is applied only when non-null, and each part reveals its own view. A URL also gets a
 * click listener that opens it.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.view.View;

import java.util.List;

class UpdateViewsRunnable implements Runnable {
    final ThemePreviewFragment fragment;

    UpdateViewsRunnable(ThemePreviewFragment f, List w, String t, String u) {
        fragment = f;
        writers = w;
        title = t;
        this.url = u;
    }

    private final List writers;
    private final String title;
    private final String url;

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Any null argument leaves that part untouched, so the title and subtitle views keep
        // whatever visibility they had before.
        if (writers != null) {
            fragment.adapter.setIconIds(writers);
        }
        if (title != null) {
            fragment.titleView.setText(title);
            fragment.titleView.setVisibility(View.VISIBLE);
        }
        if (url != null) {
            fragment.subtitleView.setText(url);
            // The listener keeps this runnable so that it can reach the fragment's activity when
            // clicked.
            fragment.subtitleView.setOnClickListener(new UrlClickListener(this, url));
            fragment.subtitleView.setVisibility(View.VISIBLE);
        }
    }
}
