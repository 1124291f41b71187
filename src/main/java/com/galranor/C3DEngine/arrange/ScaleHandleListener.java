/*
 * Resizes the grid from the scale handle. onLongPress starts scaling from the current scroll
 * position, onDoubleTap moves the scroll target under the finger once the pointer has moved more
 * than 15 pixels, and onShowPress stops scaling. ArrangeView.onDrawStart steps toward the target
 * while scaling is set.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.utils.MathUtils;

class ScaleHandleListener extends MouseListener {
  final ArrangeView arrangeView;

  private boolean moved = false;

  ScaleHandleListener(ArrangeView arrangeView, SceneObject target) {
    super(target);
    this.arrangeView = arrangeView;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    // Seeding the target with the current position keeps the handle from jumping before the first
    // move.
    arrangeView.targetScrollX = arrangeView.scrollX;
    arrangeView.targetScrollY = arrangeView.scrollY;
    arrangeView.scaling = true;
    moved = false;
  }

  @Override
  public void onShowPress(MotionEvent event) {
    arrangeView.scaling = false;
  }

  @Override
  public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
    if (moved) {
      if (arrangeView.scaling) {
        float[] xy = MathUtils.toScenePoint(e2);
        arrangeView.targetScrollX = (int) (xy[0] - arrangeView.rootObject.position().x);
        arrangeView.targetScrollY = (int) (xy[1] - arrangeView.rootObject.position().y);
      }
    } else {
      float distance = MathUtils.distance(e1.getX(), e1.getY(), e2.getX(), e2.getY());
      if (distance > 15) {
        moved = true;
      }
    }

  }
}
