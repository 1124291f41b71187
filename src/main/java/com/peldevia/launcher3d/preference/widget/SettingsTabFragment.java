/*
 * A fragment whose view is built in code: a padded TextView with the translations credit, placed
 * inside a ScrollView so long text can scroll.
 */
package com.peldevia.launcher3d.preference.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevia.launcher3d.R;

/**
 * The page of the about tabs' one tab, translations: it shows who translated the launcher.
 */
public class SettingsTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 dp to pixels using the display density; for example, a density of 2.0 gives
        // 32 px, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(getActivity());
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.about_translations);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(text);
        return scroll;
    }
}
