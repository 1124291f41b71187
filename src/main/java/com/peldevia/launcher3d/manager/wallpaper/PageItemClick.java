/*
 * Handles carousel taps by giving haptic feedback and then calling onSelect on the tapped entry.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.utils.FeedbackUtils;

class PageItemClick extends ItemListener {
    final WallpaperPage page;

    PageItemClick(WallpaperPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(SceneObject item, int position, MotionEvent event) {
        FeedbackUtils.performHaptic();
        // position indexes page.items, the same list PageAdapter serves, so the tapped view and
        // this entry are the same object.
        TitledItem titledItem = (TitledItem) page.items.get(position);
        titledItem.onSelect();
    }
}
