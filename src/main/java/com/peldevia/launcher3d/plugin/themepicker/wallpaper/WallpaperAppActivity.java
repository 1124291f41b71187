/*
 * Hosts ThemeGalleryFragment full screen, as the app list page on its own.
 */
package com.peldevia.launcher3d.plugin.themepicker.wallpaper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldevia.launcher3d.plugin.themepicker.ThemeGalleryFragment;

/**
 * Shows only the gallery apps page, for the wallpaper menu's gallery entry.
 */
public class WallpaperAppActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ThemeGalleryFragment()).commit();
        }
    }
}
