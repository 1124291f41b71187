package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.drawer.sort.order.SortOption;
import com.peldevia.launcher3d.menu.effect.PreviewNode;
import com.peldevia.launcher3d.utils.FeedbackUtils;

class SortMenu$1
        extends MouseListener {
    final SortMenu menu;
    private final PreviewNode preview;
    private final int index;

    SortMenu$1(SortMenu menu, SceneObject target, int index, PreviewNode preview) {
        super(target);
        this.menu = menu;
        this.index = index;
        this.preview = preview;
    }

    @Override
    public void onClick(MotionEvent event) {
        if (!ManagerRegistry.lockDialog.locked) {
            SortOption option = this.menu.sortManager.getSortOption(this.index);
            this.menu.sortManager.setSortType(option.getId());
            FeedbackUtils.vibrate();
            if (this.menu.selectedItem != null) {
                this.menu.selectedItem.useDisabledTexture();
            }
            this.menu.selectedItem = this.preview;
            this.preview.useEnabledTexture();
            this.menu.loadIcon();
        }
    }
}
