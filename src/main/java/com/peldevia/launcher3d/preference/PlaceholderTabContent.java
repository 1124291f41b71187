package com.peldevia.launcher3d.preference;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Content of a tab whose page is shown by the pager instead: an empty view of no size.
 */
class PlaceholderTabContent implements TabHost.TabContentFactory {
    private final Context context;

    public PlaceholderTabContent(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
