/*
 * Click listener on the shared menu icon that toggles multi-selection mode; each new ArrangeView
 * installs a fresh one bound to itself.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class MenuClickListener extends MouseListener {
  final ArrangeView arrangeView;

  MenuClickListener(ArrangeView arrangeView, SceneObject target) {
    super(target);
    this.arrangeView = arrangeView;
  }

  @Override
  public void onClick(MotionEvent event) {
    arrangeView.toggleMenu();
  }
}
