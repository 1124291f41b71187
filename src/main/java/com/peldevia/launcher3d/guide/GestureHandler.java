/*
 * Each drag builds a lasso. When armed, handleDrag starts a fresh trail under the target and seeds
 * it with the down point, and every later point draws a rotated quad from the previous point.
 * handleUp removes the trail and re-arms. If at least three points were kept, it tests every page
 * item's scene-space origin against the closed polygon, hands the hits to the host, and opens the
 * host's menu at the points' average. setTarget and setHost must come before the first drag, and
 * setEnabled(true) arms the first line.
 */
package com.peldevia.launcher3d.guide;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * Draws the lasso the finger traces over the desktop. On release the items of the current page
 * inside the closed line go to the host, which then opens its lasso menu there.
 */
public class GestureHandler {
    /**
     * Tint of the line and of the items it takes.
     */
    public static Color4 defaultColor = new Color4(255, 190, 60, 255);

    /**
     * Serves both as the stroke thickness and as the minimum gap between kept points; at scale 2
     * that is 8 units.
     */
    private final float lineWidth = 4.0f * ScreenLayout.scale;
    private final ArrayList<float[]> points = new ArrayList<>();
    private Container3d target;
    private PickerHost host;
    private Container3d trail;
    // Armed: the next drag starts a new line.
    private boolean enabled;

    public void setTarget(Container3d target) {
        this.target = target;
    }

    public void setHost(PickerHost host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The points list keeps scene coordinates, which contains and the menu position use.
     */
    public void handleDrag(MotionEvent down, MotionEvent move) {
        if (this.enabled) {
            this.enabled = false;
            this.points.clear();
            this.trail = new Container3d();
            this.target.addChild(this.trail);
            this.addPoint(down);
        }
        this.addPoint(move);
    }

    private void addPoint(MotionEvent event) {
        final float[] point = MathUtils.toScenePoint(event);
        if (!this.points.isEmpty()) {
            final float[] last = this.points.get(this.points.size() - 1);
            final float length = MathUtils.distance(last[0], last[1], point[0], point[1]);
            // A point closer than one line width to the previous one is dropped, with no segment
            // and no list entry.
            if (length < this.lineWidth) {
                return;
            }
            // Segments are placed in the target's local space, while the points stay in scene
            // space.
            final Number3d from = this.target.globalToLocal(new Number3d(last[0], last[1], 0.0f));
            final Number3d to = this.target.globalToLocal(new Number3d(point[0], point[1], 0.0f));
            final GridMesh segment = new GridMesh(length, this.lineWidth, false);
            segment.setDefaultColor(defaultColor);
            segment.position().setAll((from.x + to.x) / 2.0f, (from.y + to.y) / 2.0f, 0.0f);
            // The quad is centred on the midpoint and turned by the edge's angle; from (0,0) to
            // (0,10) gives 90 degrees.
            segment.rotation().z = (float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x));
            this.trail.addChild(segment);
            this.target.invalidate();
        }
        this.points.add(point);
    }

    public void handleUp(MotionEvent event) {
        // Re-armed before either return, so the next drag always starts a new line.
        this.enabled = true;
        if (this.trail != null) {
            this.trail.removeFromParent();
            this.trail.destroy();
            this.trail = null;
        }
        // Fewer than three points cannot enclose an area.
        if (this.points.size() < 3 || ManagerRegistry.workspace == null) {
            this.points.clear();
            return;
        }
        boolean picked = false;
        for (final Object o : ManagerRegistry.workspace.getCurrentPageItems()) {
            if (o instanceof PagingListener && o instanceof SceneObject) {
                // The item's origin, converted to scene coordinates, is compared in the same space
                // as the points.
                final Number3d center = ((SceneObject) o).localToGlobal(new Number3d());
                if (this.contains(center.x, center.y)) {
                    this.host.addItem((PagingListener) o);
                    picked = true;
                }
            }
        }
        if (picked) {
            float sx = 0.0f;
            float sy = 0.0f;
            for (final float[] p : this.points) {
                sx += p[0];
                sy += p[1];
            }
            final LassoMenu menu = this.host.createLassoMenu();
            menu.setListener(this);
            // The centroid is truncated to whole pixels.
            menu.show((int) (sx / this.points.size()), (int) (sy / this.points.size()));
        }
        this.points.clear();
    }

    /**
     * Even-odd test against the closed line.
     */
    private boolean contains(float x, float y) {
        boolean inside = false;
        final int n = this.points.size();
        // j trails i and starts at the last point, so the closing edge from last to first is
        // tested too.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            final float[] a = this.points.get(i);
            final float[] b = this.points.get(j);
            // The edge must straddle the line at height y, which also keeps the division nonzero.
            // Take the square (0,0),(10,0),(10,10),(0,10) and the point (5,5): 5<10 toggles, 5<0
            // does not, so the point is inside.
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void onMenuHidden() {
        this.host.clearSelection();
    }
}
