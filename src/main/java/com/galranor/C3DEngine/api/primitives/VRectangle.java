/*
 * Adapts GridMesh to the VObject3d interface. The rectangle is its own engine target, and parent()
 * reports only a widget container, giving null otherwise. point() and uv() expose the mesh's
 * vertex and texture-coordinate buffers.
 */
package com.galranor.C3DEngine.api.primitives;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.element.UvBufferManager;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.PointBuffer;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * A textured rectangle for widgets, optionally split into a grid of columns x rows cells. Sizes are
 * taken as given, without the screen scale.
 */
public class VRectangle extends GridMesh implements VObject3d {

    public VRectangle(float width, float height) {
        super(width, height, false);
    }

    public VRectangle(float width, float height, int columns, int rows) {
        super(width, height, columns, rows, false);
    }

    public VRectangle(float width, float height, int columns, int rows, boolean mirror) {
        super(width, height, columns, rows, mirror, false);
    }

    @Override
    public SceneObject getVirtualTarget() {
        return this;
    }

    @Override
    public VObject3dContainer parent() {
        Container3d parent = super.parent();
        // Repeats VObject3dContainer.of, because that method is package-private to the core
        // package and cannot be reached from here.
        return parent instanceof VObject3dContainer ? (VObject3dContainer) parent : null;
    }

    public PointBuffer point() {
        return points();
    }

    public UvBufferManager uv() {
        return uvs();
    }

    @Override
    public void setMouseEventListener(VMouseEventListener listener) {
        // Unwraps to the engine MouseListener, in the same way as VObject3dContainer.
        setMouseEventListener(listener.getMouseListener());
    }
}
