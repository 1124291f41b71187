package com.peldevia.launcher3d.dock.panel;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * Runs the drop targets of a drag: when an item is lifted, the cards it may be dropped on
 * (delete, desktop, grid, hide, info, setting) come in at the top; they follow the finger and
 * go when the item is let go.
 */
public class SceneManager {

    private final ElementEditer editer;

    public SceneManager(ElementEditer editer) {
        this.editer = editer;
        editer.createButtons();
    }

    /** Shows the cards of the given types for the lifted item. */
    public void animateTo(SelectableItem item, float x, float y, boolean isGrid, int... types) {
        editer.show(item, x, y, isGrid, types);
    }

    /**
     * A drag in the drawer: the app's info card (the delete, desktop and grid cards are the
     * desktop's; the drawer hands an app to the desktop by its countdown ring).
     */
    public void onDragStart(SelectableItem item, boolean animate, float x, float y) {
        editer.show(item, x, y, false, ElementEditer.INFO);
    }

    public void moveTo(float x, float y) {
        editer.updateDrag(x, y);
    }

    public void onDragMove(float x, float y) {
        moveTo(x, y);
    }

    public void finishDrag() {
        editer.hide();
    }

    public void onDragEnd() {
        finishDrag();
    }

    /** The held item is given up where it is: the rest of the touch no longer reaches it. */
    public void cancelDrag() {
        finishDrag();
        TouchController.getInstance().resetFocus();
    }

    /** The delete card, for a drop target of its own. */
    public DragCard obtainDragCard() {
        return editer.getDeleteButton();
    }

    /** The shadow drawn under a card. */
    public TextureElement getTexture() {
        return editer.getShadowIcon();
    }
}
