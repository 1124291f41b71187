/*
 * Moves the whole arrange view when its grid is dragged. ArrangeView forwards a drag start to
 * onLongPress, which clears the dragging flag, and each drag move to onDoubleTap. onDoubleTap
 * first waits for the pointer to travel more than 10 pixels, then sets the view's target offset,
 * which ArrangeView.onDrawStart eases toward.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Listen to drag events to the main GridView.
 */
class GridDragListener extends MouseListener {
  private float baseX, baseY;
  private float touchStartX, touchStartY;
  boolean dragging = false;
  final ArrangeView arrangeView;

  GridDragListener(ArrangeView arrangeView, SceneObject target) {
    super(target);
    this.arrangeView = arrangeView;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    dragging = false;
  }

  /**
   * When the user drags on the main GridView.
   */
  @Override
  public void onDoubleTap(MotionEvent start, MotionEvent current) {
    if (arrangeView.dismissed) return;

    if (!dragging) {
      float startX = start.getX();
      float startY = start.getY();
      float moveX = current.getX();
      float moveY = current.getY();
      float distance = MathUtils.distance(startX, startY, moveX, moveY);
      if (distance > 10) {
        // The anchor is the point where the threshold was crossed, not the press point, so the
        // view does not jump by the first 10 pixels.
        touchStartX = current.getX();
        touchStartY = current.getY();
        baseX = arrangeView.rootObject.position().x;
        baseY = arrangeView.rootObject.position().y;
        dragging = true;
      }
    } else {
      int x = (int) (baseX + (current.getX() - touchStartX));
      // Screen y grows downward while scene y grows upward, hence the subtraction.
      int y = (int) (baseY - (current.getY() - touchStartY));
      // If an edge would leave the screen bounds, the offset is pinned there and baseX shifts by
      // the overshoot, so moving back responds at once; for example, boundRight 500, gridMax.x 400
      // and x 150 overshoot by 50, so x becomes 100 and baseX drops by 50.
      if ((arrangeView.gridMax.x + x) > ScreenLayout.boundRight) {
        baseX = baseX - (((arrangeView.gridMax.x + x) - ScreenLayout.boundRight));
        x = (int) (ScreenLayout.boundRight - arrangeView.gridMax.x);
      } else if ((arrangeView.gridMin.x + x) < ScreenLayout.boundLeft) {
        baseX = baseX + (ScreenLayout.boundLeft - (arrangeView.gridMin.x + x));
        x = (int) (ScreenLayout.boundLeft - arrangeView.gridMin.x);
      }

      // The same clamping applies vertically, with the top edge gridMin.y held at boundTop and the
      // bottom edge gridMax.y held at boundBottom.
      if ((arrangeView.gridMin.y + y) > ScreenLayout.boundTop) {
        baseY = baseY - ((arrangeView.gridMin.y + y) - ScreenLayout.boundTop);
        y = (int) (ScreenLayout.boundTop - arrangeView.gridMin.y);
      } else if ((arrangeView.gridMax.y + y) < ScreenLayout.boundBottom) {
        baseY = baseY + (ScreenLayout.boundBottom - (arrangeView.gridMax.y + y));
        y = (int) (ScreenLayout.boundBottom - arrangeView.gridMax.y);
      }
      // Only the target is set here; ArrangeView.onDrawStart moves the view toward it.
      arrangeView.settled = false;
      arrangeView.targetX = x;
      arrangeView.targetY = y;
    }
  }
}
