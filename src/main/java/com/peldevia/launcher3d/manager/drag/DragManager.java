/*
 * Holds shared Color4 tints and integer role, mode and layer codes as static constants, plus a
 * registry that maps scene nodes to one integer. applyStyle and applyState both only set the
 * node's default color. Every registering method funnels into register, which writes to one
 * WeakHashMap. So the last call on a node overwrites its value, whichever kind of code it was, and
 * an entry vanishes once its node is otherwise unreachable.
 */
package com.peldevia.launcher3d.manager.drag;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.render.SceneObject;

import java.util.WeakHashMap;

/**
 * The tints of scene nodes by state (normal, active, disabled, dragged, highlighted) and the role
 * each node was registered with (toolbar button, icon, draggable arrow, layer).
 */
public class DragManager {

    /**
     * Components are red, green, blue and alpha on a 0 to 255 scale. Several names below alias the
     * same instance rather than a copy.
     */
    public static final Color4 STYLE_NORMAL = new Color4(255, 255, 255, 255);
    public static final Color4 STYLE_ACTIVE = new Color4(0, 191, 255, 255);
    public static final Color4 STYLE_ARROW = new Color4(255, 255, 255, 200);
    public static final Color4 STATE_NORMAL = STYLE_NORMAL;
    public static final Color4 STATE_DISABLED = new Color4(110, 110, 110, 255);
    public static final Color4 styleDefault = STYLE_NORMAL;
    public static final Color4 defaultStyle = STYLE_NORMAL;
    public static final Color4 styleAlternate = STYLE_ACTIVE;
    public static final Color4 noticeStyle = new Color4(255, 200, 0, 255);
    public static final Color4 labelStyle = new Color4(238, 238, 238, 255);
    public static final Color4 dragColor = new Color4(255, 50, 0, 255);
    public static final Color4 highlightColor = STYLE_ACTIVE;

    /**
     * Codes overlap across kinds: DEFAULT_TYPE, MODE_NORMAL and MODE_DEFAULT are all 0, and
     * MODE_FIXED and TYPE_TOOLBAR are both 1. register stores only the number.
     */
    public static final int DEFAULT_TYPE = 0;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;

    public static final int TYPE_TOOLBAR = 1;
    public static final int TYPE_ICON = 2;
    public static final int dragType = 3;

    public static final int dragLayer = 10;
    public static final int overlayLayer = 11;

    /**
     * Weak keys let nodes be collected while still registered. WeakHashMap itself is not
     * synchronized.
     */
    private static final WeakHashMap<SceneObject, Integer> roles = new WeakHashMap<SceneObject, Integer>();

    public static void applyStyle(SceneObject node, Color4 style) {
        node.setDefaultColor(style);
    }

    public static void applyState(SceneObject node, Color4 state) {
        node.setDefaultColor(state);
    }

    public static void register(SceneObject node, int role) {
        roles.put(node, role);
    }

    public static void addDragSource(SceneObject node, int role) {
        register(node, role);
    }

    public static void addDraggable(SceneObject node, int role) {
        register(node, role);
    }

    public static void add(SceneObject node, int layer) {
        register(node, layer);
    }

    public static void setLayer(SceneObject node, int layer) {
        register(node, layer);
    }

    public static void apply(SceneObject node, int mode) {
        register(node, mode);
    }

    public static void setDragMode(SceneObject node, int mode) {
        register(node, mode);
    }
}
