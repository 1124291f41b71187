package com.peldevia.launcher3d.multichoice.item.view.holder;

import android.graphics.Rect;
import android.view.View;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.layout.CellLayoutParams;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * A desktop item that stands for an Android widget view. The view's layout params hold its place
 * in screen pixels; the item sits at the same place in the scene.
 */
public class IconHolder extends SelectableItem {
    public View view;
    public final Rect size = new Rect();

    public IconHolder(ItemInfo info, View view) {
        super(info);
        this.view = view;
        this.updateLayout();
    }

    /**
     * Applies the edited place to the view and moves the item there.
     */
    public void updateLayout() {
        if (this.view == null || !(this.view.getLayoutParams() instanceof CellLayoutParams)) {
            return;
        }
        final CellLayoutParams params = (CellLayoutParams) this.view.getLayoutParams();
        params.setup();
        this.size.set(0, 0, params.width, params.height);
        this.position().x = this.cellToX(params.x);
        this.position().y = this.cellToY(params.y);
        this.setAABBPX(-params.width / 2.0f, -params.height / 2.0f, 0.0f, params.width / 2.0f, params.height / 2.0f, 0.0f);
        this.view.requestLayout();
    }

    /**
     * Scene x of the centre for a left edge in screen pixels.
     */
    public float cellToX(int cellX) {
        return cellX - ScreenLayout.screenWidth / 2.0f + this.size.width() / 2.0f;
    }

    /**
     * Scene y of the centre for a top edge in screen pixels.
     */
    public float cellToY(int cellY) {
        return ScreenLayout.screenHeight / 2.0f - cellY - this.size.height() / 2.0f;
    }
}
