package com.galranor.C3DEngine.api.core;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextureList;

/**
 * A scene node as seen by widgets. getVirtualTarget is the engine node behind it.
 */
public interface VObject3d {
    SceneObject getVirtualTarget();

    /**
     * The widget container holding this node, or null when it is held by another kind of node.
     */
    VObject3dContainer parent();

    TextureList textures();

    PositionNumber3d position();

    Number3d rotation();

    Number3d scale();

    boolean visible();

    void visible(boolean visible);

    float alpha();

    void alpha(float alpha);

    void invalidate();

    void setZOrderOnTop();

    void setAnimationObjectState(boolean animating);

    void calAABB();

    Number3d localToGlobal(Number3d point);

    Number3d globalToLocal(Number3d point);

    void setMouseEventListener(VMouseEventListener listener);
}
