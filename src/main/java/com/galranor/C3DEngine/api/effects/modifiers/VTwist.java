package com.galranor.C3DEngine.api.effects.modifiers;

import com.galranor.C3DEngine.api.effects.core.Vector3;
import com.galranor.C3DEngine.render.PointBuffer;

/**
 * Twists a mesh about the vertical axis through its centre: a point is turned by the angle (in
 * radians) times its height above the centre over the mesh height, so the centre row stays put
 * and the row farthest from it turns by the whole angle.
 */
public class VTwist {

    private float angle;
    private Vector3 center = new Vector3(0, 0, 0);

    public VTwist(float angle) {
        this.angle = angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCenter(Vector3 center) {
        this.center = center;
    }

    /**
     * base holds the untouched points, out receives the twisted ones.
     */
    public void apply(float[] base, PointBuffer out) {
        int n = base.length / 3;
        float reach = 0;
        for (int i = 0; i < n; i++) {
            reach = Math.max(reach, Math.abs(base[i * 3 + 1] - center.y));
        }
        for (int i = 0; i < n; i++) {
            float x = base[i * 3] - center.x;
            float y = base[i * 3 + 1];
            float z = base[i * 3 + 2] - center.z;
            float a = reach == 0 ? 0 : angle * (y - center.y) / reach;
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            out.setPX(i, center.x + x * cos + z * sin, y, center.z - x * sin + z * cos);
        }
    }
}
