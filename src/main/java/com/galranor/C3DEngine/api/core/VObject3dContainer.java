/*
 * Wraps the engine's Container3d so widget code can nest VObject3d nodes: each VObject3d overload
 * unwraps its argument through getVirtualTarget and hands the resulting scene object to the
 * inherited Container3d method. parent() filters the engine parent so only a widget container is
 * ever reported. Mouse listeners are unwrapped the same way, into the engine MouseListener that a
 * VMouseEventListener carries.
 */
package com.galranor.C3DEngine.api.core;

import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * A container of widget nodes.
 */
public class VObject3dContainer extends Container3d implements VObject3d {

    public VObject3dContainer() {
        super();
    }

    @Override
    public SceneObject getVirtualTarget() {
        return this;
    }

    @Override
    public VObject3dContainer parent() {
        return of(super.parent());
    }

    /**
     * A null parent also yields null, since instanceof is false for null.
     */
    static VObject3dContainer of(Container3d parent) {
        return parent instanceof VObject3dContainer ? (VObject3dContainer) parent : null;
    }

    public void addChild(VObject3d child) {
        // For a VRectangle or another container passed as VObject3d, getVirtualTarget returns the
        // node itself, so this adds the same object as the specific overloads below.
        addChild(child.getVirtualTarget());
    }

    public void addChildAt(VObject3d child, int index) {
        addChildAt(child.getVirtualTarget(), index);
    }

    public void removeChild(VObject3d child) {
        removeChild(child.getVirtualTarget());
    }

    // Widget nodes are both scene objects and VObject3d; these make such calls unambiguous.

    public void addChild(VObject3dContainer child) {
        super.addChild(child);
    }

    public void addChild(VRectangle child) {
        super.addChild(child);
    }

    public void addChildAt(VObject3dContainer child, int index) {
        super.addChildAt(child, index);
    }

    public void addChildAt(VRectangle child, int index) {
        super.addChildAt(child, index);
    }

    public boolean removeChild(VObject3dContainer child) {
        return super.removeChild(child);
    }

    public boolean removeChild(VRectangle child) {
        return super.removeChild(child);
    }

    @Override
    public void setMouseEventListener(VMouseEventListener listener) {
        // Forwards to the inherited overload that takes the engine MouseListener.
        setMouseEventListener(listener.getMouseListener());
    }
}
