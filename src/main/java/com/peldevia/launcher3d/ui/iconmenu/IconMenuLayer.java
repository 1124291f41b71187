package com.peldevia.launcher3d.ui.iconmenu;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;

import java.util.ArrayList;

/**
 * Layer that hosts an icon menu.
 */
public class IconMenuLayer extends Container3d {

    /**
     * Base layer that hosts an icon menu. IconMenu calls setListener and start on show, and
     * clearListener and stop in detach.
     */
    private ArrayList hiddenIds;
    private ArrayList itemIds;
    private IconMenuListener listener;
    private boolean running = false;

    /**
     * show() adds this value to the menu's y position; the base layer adds nothing.
     */
    public float getTopOffset() {
        return 0.0f;
    }

    public void setIds(ArrayList _itemIds, ArrayList _hiddenIds) {
        this.itemIds = _itemIds;
        this.hiddenIds = _hiddenIds;
    }

    public ArrayList getItemIds() {
        return this.itemIds;
    }

    public ArrayList getHiddenIds() {
        return this.hiddenIds;
    }

    public void setListener(IconMenuListener _listener) {
        this.listener = _listener;
    }

    public void clearListener(IconMenuListener _listener) {
        // The listener is cleared only when the caller is the current one, so an older menu cannot
        // drop a newer listener.
        if (_listener == this.listener) {
            this.listener = null;
        }
    }

    @Override
    public void dispatchDraw() {
        super.dispatchDraw();
    }

    /**
     * Invoked when the delete action is chosen for the target.
     *
     * @param _target target item of the menu
     */
    public void onItemAttached(MultiChoiceItem _target) {
    }

    public void start() {
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * The view the icon menu of an item in this layer stands over.
     */
    public SceneObject getMenuData() {
        return this.getTouchTarget();
    }

    /**
     * A menu layer opened on its own runs as if a menu were shown on it.
     */
    public void open() {
        this.start();
    }

    /**
     * @return 击中的目标，默认没有
     */
    public SceneObject getTouchTarget() {
        // The base layer reports no touch target.
        return null;
    }
}
