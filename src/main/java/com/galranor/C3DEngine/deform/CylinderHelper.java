package com.galranor.C3DEngine.deform;

import com.galranor.C3DEngine.deform.param.CylinderProgress;
import com.galranor.C3DEngine.render.GridPlane;
import com.galranor.C3DEngine.render.PointBuffer;

/**
 * Bends a flat plane around a cylinder whose side touches the plane's centre line; the plane keeps
 * its length along the arc and curls away from the viewer (towards -z).
 */
public class CylinderHelper {

    private GridPlane plane;
    private float[] base;
    private CylinderProgress progress;

    public CylinderHelper(GridPlane plane) {
        setPlane(plane);
    }

    /**
     * Takes the plane's current points as the flat shape; call again after resizing it.
     */
    public void setPlane(GridPlane plane) {
        this.plane = plane;
        PointBuffer points = plane.points();
        base = new float[points.size() * 3];
        for (int i = 0; i < points.size(); i++) {
            base[i * 3] = points.pxX(i);
            base[i * 3 + 1] = points.pxY(i);
            base[i * 3 + 2] = points.pxZ(i);
        }
        refresh();
    }

    public void setProgress(CylinderProgress progress) {
        this.progress = progress;
        refresh();
    }

    public void refresh() {
        if (progress == null) {
            return;
        }
        boolean vertical = progress.getAxis() == 1;
        int n = base.length / 3;
        float extent = 0;
        for (int i = 0; i < n; i++) {
            extent = Math.max(extent, Math.abs(base[i * 3 + (vertical ? 0 : 1)]));
        }
        float angle = progress.getTarget() == 0 ? 0
                : (float) Math.PI * progress.getValue() / progress.getTarget();
        PointBuffer points = plane.points();
        for (int i = 0; i < n; i++) {
            float x = base[i * 3], y = base[i * 3 + 1], z = base[i * 3 + 2];
            float d = vertical ? x : y;
            float bentD = d;
            float bentZ = z;
            if (angle != 0 && extent != 0) {
                float radius = 2 * extent / angle;
                float phi = d / radius;
                bentD = radius * (float) Math.sin(phi);
                bentZ = z - radius * (1 - (float) Math.cos(phi));
            }
            if (vertical) {
                points.setPX(i, bentD, y, bentZ);
            } else {
                points.setPX(i, x, bentD, bentZ);
            }
        }
        plane.updatePointsVBO();
        plane.invalidate();
    }
}
