/*
 * Takes a snapshot of a VRectangle's points at construction and runs VTwist modifiers over it in
 * the order they were added. Each apply() starts again from a copy of that snapshot, so repeated
 * calls do not compound the deformation. Each modifier writes into the mesh's PointBuffer. Those
 * results are read back as the next modifier's input, and then the point VBO is refreshed and the
 * mesh redrawn.
 */
package com.galranor.C3DEngine.api.effects;

import com.galranor.C3DEngine.api.effects.modifiers.VTwist;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.render.PointBuffer;

import java.util.ArrayList;

/**
 * Deforms a mesh by its modifiers. The points the mesh has when the stack is made are kept, and
 * apply() rebuilds the mesh from them each time.
 */
public class VEffectsStack {

    private final VRectangle mesh;
    private final float[] base;
    private final ArrayList<VTwist> modifiers = new ArrayList<VTwist>();

    public VEffectsStack(VRectangle mesh) {
        this.mesh = mesh;
        PointBuffer points = mesh.points();
        base = new float[points.size() * 3];
        for (int i = 0; i < points.size(); i++) {
            base[i * 3] = points.pxX(i);
            base[i * 3 + 1] = points.pxY(i);
            base[i * 3 + 2] = points.pxZ(i);
        }
    }

    public void addModifier(VTwist modifier) {
        modifiers.add(modifier);
    }

    public void apply() {
        PointBuffer points = mesh.points();
        float[] current = base.clone();
        for (VTwist modifier : modifiers) {
            modifier.apply(current, points);
            // Reading the buffer back makes the next modifier deform the already twisted points.
            // With no modifiers the points are left untouched, but the VBO is still refreshed.
            for (int i = 0; i < points.size(); i++) {
                current[i * 3] = points.pxX(i);
                current[i * 3 + 1] = points.pxY(i);
                current[i * 3 + 2] = points.pxZ(i);
            }
        }
        mesh.updatePointsVBO();
        mesh.invalidate();
    }
}
