package com.peldevia.launcher3d.manager.widgets.registry;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

/**
 * Registry of the live desktop parts: spinning editors, drop targets and the items held by
 * widgets. Folder pages switch their widgets on and off through it.
 */
public class WidgetManager {

    private final ArrayList<Object> registered = new ArrayList<Object>();

    public void register(Object object) {
        if (!registered.contains(object)) {
            registered.add(object);
        }
    }

    public void registerNode(Object node) {
        register(node);
    }

    public void addNode(Object node) {
        register(node);
    }

    public void addTarget(Object target) {
        register(target);
    }

    public void unregister(Object object) {
        registered.remove(object);
    }

    public void remove(Object object) {
        unregister(object);
    }

    public void removeItem(Object item) {
        unregister(item);
    }

    /** The registered drop target shown under the scene point (x, y), if any. */
    public EditableNode findTarget(float x, float y) {
        for (int i = registered.size() - 1; i >= 0; i--) {
            Object o = registered.get(i);
            if (o instanceof EditableNode && o instanceof SceneObject && ((SceneObject) o).visible()
                    && ((SceneObject) o).parent() != null && ((SceneObject) o).calTouchCollision(x, y)) {
                return (EditableNode) o;
            }
        }
        return null;
    }

    /** Brings the widgets shown on the page to the foreground. */
    public void activateWidgets(Container3d page) {
        setWidgetsActive(page, true);
    }

    public void deactivateWidgets(Container3d page) {
        setWidgetsActive(page, false);
    }

    private void setWidgetsActive(Container3d page, boolean active) {
        if (page == null) {
            return;
        }
        for (SceneObject child : new ArrayList<SceneObject>(page.children())) {
            if (child instanceof SelectableItem) {
                if (active) {
                    ((SelectableItem) child).onEnterForeground();
                } else {
                    ((SelectableItem) child).onLeaveForeground();
                }
            }
        }
    }
}
