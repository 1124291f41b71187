package com.peldevia.launcher3d.manager.wallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;

/**
 * The wallpaper menu's live wallpaper entry: a living preview; selecting it opens the system's
 * live wallpaper chooser.
 */
class LiveWallpaperEntry extends TitledItem {

    private final WallpaperContainer preview;

    public LiveWallpaperEntry(String text) {
        super(text);
        preview = new WallpaperContainer(EngineState.getContext(), WIDTH, HEIGHT);
        attachChild(preview);
    }

    @Override
    public void onSelect() {
        Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Home.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no chooser on this device
        }
    }

    @Override
    public void recycle() {
        preview.refreshContent();
        super.recycle();
    }
}
