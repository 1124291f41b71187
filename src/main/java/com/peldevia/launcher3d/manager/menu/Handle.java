package com.peldevia.launcher3d.manager.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;

/**
 * The open side menu's panel: it holds the item column and takes the touches on it. Scrolling
 * moves the column; a tap beside the items closes the menu.
 */
public class Handle extends Container3d {

    private final SideMenu menu;
    private ItemContainer itemContainer;
    private boolean open;

    public Handle(SideMenu menu, ItemContainer itemContainer) {
        this.menu = menu;
        setItemContainer(itemContainer);
        setMouseEventListener(new MouseListener(this) {
            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (open && Handle.this.itemContainer != null) {
                    Handle.this.itemContainer.setDragging(true);
                    Handle.this.itemContainer.scrollBy(distanceY);
                }
            }

            @Override
            public void onSingleTapUp(MotionEvent event) {
                if (Handle.this.itemContainer != null) {
                    Handle.this.itemContainer.setDragging(false);
                }
            }

            @Override
            public void onClick(MotionEvent event) {
                if (open) {
                    Handle.this.menu.dismiss();
                }
            }
        });
    }

    public void setItemContainer(ItemContainer itemContainer) {
        if (this.itemContainer == itemContainer) {
            return;
        }
        if (this.itemContainer != null) {
            this.itemContainer.removeFromParent();
        }
        this.itemContainer = itemContainer;
        if (itemContainer != null && itemContainer.parent() != this) {
            addChild(itemContainer);
        }
    }

    public void onOpen() {
        open = true;
        mouseEnabled(true);
    }

    public void onClose() {
        open = false;
        if (itemContainer != null) {
            itemContainer.setDragging(false);
        }
    }

    /** The column sits at the top of the panel, which hangs from the handle's position. */
    public void updateBounds() {
        if (itemContainer != null) {
            itemContainer.position().y = -SideMenu.panelHeight / 2f;
        }
    }
}
