/*
 * Routes gestures on the scene. A long press picks the object under the finger as the target for
 * later gestures and starts a drag. The first scroll after that decides between moving the scene
 * vertically and forwarding the scroll to the target. Results are written into the outer
 * controller's offsetY, dampingFactor and dragging fields, and the controller's lowerBound and
 * upperBound are read. Taps, double taps and scrolls reach a target only after a long press has
 * set one.
 */
package com.galranor.C3DEngine.config;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.guide.ElasticMath;
import com.peldevia.launcher3d.utils.MathUtils;

class ScreenTouchListener extends MouseListener {

    final SceneTouchController outer;
    /**
     * Set only in onLongPress; null when the press hit nothing or hit an object without a
     * listener.
     */
    private MouseListener target;
    private boolean firstScroll = false;
    private boolean verticalOrientation = false;

    /**
     * Scene y position captured at the long press; vertical scrolls are measured from it.
     */
    float startY;

    ScreenTouchListener(SceneTouchController outer, SceneObject object) {
        super(object);
        this.outer = outer;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        outer.dampingFactor = 0.3F;

        float[] coords = MathUtils.getTouchCoords(e);
        SceneObject simobj = outer.scene.getHittingTarget(coords[0], coords[1], false);
        // Cleared before the hit test, so a press on empty space drops the previous target.
        target = null;

        if (simobj != null && simobj.getMouseEventListener() != null) {
            target = simobj.getMouseEventListener();
            target.onLongPress(e);
        }


        // offsetY starts at the scene's current y, so the first scroll moves from where the scene
        // already is.
        outer.offsetY = startY = outer.scene.position().y;

        outer.scene.setAnimationObjectState(true);

        verticalOrientation = false;
        firstScroll = true;

        outer.dragging = true;

    }

    @Override
    public void onShowPress(MotionEvent e) {
        // The release clears the gesture state and is forwarded to the target, which is kept for
        // the tap that is confirmed after it.
        firstScroll = true;
        verticalOrientation = false;
        outer.dragging = false;

        if (target != null) {
            target.onShowPress(e);
        }

    }

    @Override
    public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
        if (target != null) {
            target.onDoubleTap(e1, e2);
        }

    }

    @Override
    public void onClick(MotionEvent e) {
        if (target != null) {
            target.onClick(e);
        }

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        outer.dampingFactor = 0.3F;
        // the first scroll decides whether the gesture moves the scene vertically
        if (firstScroll) {
            firstScroll = false;

            // Ties, such as an exact diagonal, stay horizontal.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                verticalOrientation = true;
            }
        }

        if (verticalOrientation) {
            // The offset uses total travel since the first event, not the per-call distance. From
            // startY 0, e1 at y 800 and e2 at y 700 give 100, which is then clamped elastically
            // between the bounds.
            outer.offsetY = startY + (e1.getY() - e2.getY());
            outer.offsetY = ElasticMath.elasticClamp(outer.offsetY, outer.lowerBound,
                    outer.upperBound);

        } else if (target != null) {
            target.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        // Tap-up and drag use the lower damping of 0.1, while long press and scroll use 0.3.
        outer.dampingFactor = 0.1F;

    }

    @Override
    public void onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        outer.dampingFactor = 0.1F;
        // On drag, only a gesture already judged vertical moves the offset.
        if (verticalOrientation) {
            outer.offsetY = ElasticMath.subtractOffset(outer.offsetY, distanceY);
        } else {
            outer.dampingFactor = 0.1F;
        }

    }
}
