package com.peldevia.launcher3d.manager.shortcut.menu;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;

/**
 * A cell of the manage-shortcuts grid: the app's drawer texture on model, tinted while selected.
 */
public class ShortcutView extends Container3d {

    public final GridMesh model;

    public ShortcutView() {
        FolderLayoutConfig layout = IconConfig.DrawerSizes;
        model = new GridMesh(layout.cellWidth, layout.cellHeight, false);
        model.visible(false);
        addChild(model);
    }

    /** Sizes the hit area to the cell. */
    public void prepare() {
        FolderLayoutConfig layout = IconConfig.DrawerSizes;
        setAABBPX(layout.hitMinX, layout.hitMinY, 0, layout.hitMaxX, layout.hitMaxY, 0);
    }

    public void setSelected(boolean selected) {
        DragManager.applyStyle(model, selected ? DragManager.STYLE_ACTIVE : DragManager.STYLE_NORMAL);
    }
}
