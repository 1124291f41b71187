/*
 * Card for the gallery option in the wallpaper menu: selecting it starts WallpaperAppActivity
 * through the Home instance, with the engine context used to build the intent's target class.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.plugin.themepicker.wallpaper.WallpaperAppActivity;

class GalleryEntry extends ImageItem {
    final WallpaperPage page;

    GalleryEntry(WallpaperPage page, String text, int iconRes) {
        super(text, iconRes);
        this.page = page;
    }

    @Override
    public void onSelect() {
        Intent intent = new Intent();
        intent.setClass(EngineState.getContext(), WallpaperAppActivity.class);
        Home.getInstance().startActivity(intent);
    }
}
