package com.peldevia.launcher3d.manager.menu;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * The column of items in the side menu, top down, scrolled by the handle. Items added with
 * requestSave are bound to the menu and the id list is saved.
 */
public class ItemContainer extends Container3d {

    private final SideMenu menu;
    private Handle handle;
    private float itemSize;
    private float itemSpacing;
    private float scrollOffset;
    private boolean dragging;

    public ItemContainer(SideMenu menu) {
        this.menu = menu;
    }

    public void setItemSize(float size) {
        this.itemSize = size;
    }

    public void setItemSpacing(float spacing) {
        this.itemSpacing = spacing;
    }

    public void setHandle(Handle handle) {
        this.handle = handle;
    }

    public void addItem(SceneObject node, boolean requestSave) {
        super.addChild(node);
        if (node instanceof SelectableItem) {
            menu.bindItem((SelectableItem) node, requestSave);
        }
        if (requestSave) {
            menu.scheduleSave();
        }
        relayout();
    }

    /** Takes in an item dropped on the menu. */
    public void acceptNode(EditableNode node) {
        SceneObject item = (SceneObject) node;
        item.removeFromParent();
        item.rotation().z = 0;
        // The pick-up's growing tween may still run: stopped, it leaves the cell's scale alone.
        TweenManager.stopTween(item);
        addItem(item, true);
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** Moves the column by dy, kept between the first item at the top and the last in view. */
    public void scrollBy(float dy) {
        float step = itemSize + itemSpacing;
        float max = Math.max(0, numChildren() * step - SideMenu.panelHeight);
        scrollOffset = Math.max(0, Math.min(max, scrollOffset + dy));
        relayout();
    }

    /** Stacks the items from the top of the panel, centred on the column, each shrunk to its cell. */
    public void relayout() {
        float step = itemSize + itemSpacing;
        float y = SideMenu.panelHeight / 2f - itemSize / 2f + scrollOffset;
        for (SceneObject child : children()) {
            float size = Math.max(child.maxX() - child.minX(), child.maxY() - child.minY());
            child.scale().setAll(itemSize / size, itemSize / size, 1);
            child.position().x = 0;
            child.position().y = y;
            y -= step;
        }
        if (handle != null) {
            handle.updateBounds();
        }
    }
}
