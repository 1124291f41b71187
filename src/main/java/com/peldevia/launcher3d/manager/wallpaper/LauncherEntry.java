/*
 * Card for the launcher option in the wallpaper menu: selecting it starts WallpaperPickerActivity
 * through the Home instance, with the engine context used to build the intent's target class.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.plugin.themepicker.wallpaper.WallpaperPickerActivity;

class LauncherEntry extends ImageItem {
    final WallpaperPage page;

    LauncherEntry(WallpaperPage page, String text, int iconRes) {
        super(text, iconRes);
        this.page = page;
    }

    @Override
    public void onSelect() {
        Intent intent = new Intent();
        intent.setClass(EngineState.getContext(), WallpaperPickerActivity.class);
        Home.getInstance().startActivity(intent);
    }
}
