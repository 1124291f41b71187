/*
 * Feeds the wallpaper carousel from WallpaperPage.items.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.ItemAdapter;

class PageAdapter extends ItemAdapter {
    final WallpaperPage page;

    PageAdapter(WallpaperPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.items.size();
    }

    @Override
    public SceneObject getItemView(int position, SceneObject recycled) {
        // Ignores recycled and returns the prebuilt entry at position, so each entry object is
        // reused rather than recreated.
        return (SceneObject) page.items.get(position);
    }
}
