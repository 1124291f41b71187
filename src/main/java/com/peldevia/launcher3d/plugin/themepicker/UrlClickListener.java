/*
 * Opens a fixed URL with an ACTION_VIEW intent, started from the fragment's activity, which it
 * reaches through the runnable that created it.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class UrlClickListener implements OnClickListener {
    final UpdateViewsRunnable updater;

    UrlClickListener(UpdateViewsRunnable u, String url) {
        updater = u;
        this.url = url;
    }

    private final String url;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // getActivity is read at click time, so the intent starts from whichever activity
        // currently hosts the fragment.
        updater.fragment.getActivity().startActivity(intent);
    }
}
