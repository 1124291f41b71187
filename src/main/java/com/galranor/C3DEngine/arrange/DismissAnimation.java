/*
 * Fade-out tween for a dismissed arrange view: each step copies the grid's alpha onto the scale
 * handle so both fade together, and at the end it destroys the view's scene objects and releases
 * both textures.
 */
package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.tween.Tween;

class DismissAnimation extends Tween {
  final ArrangeView arrangeView;

  DismissAnimation(ArrangeView arrangeView) {
    this.arrangeView = arrangeView;
  }

  @Override
  public void onStep(float elapsed) {
    arrangeView.scaleHandle.alpha(arrangeView.gridObject.alpha());
  }

  @Override
  public void onTweenEnd() {
    arrangeView.rootObject.destroy();
    arrangeView.gridObject.destroy();
    arrangeView.scaleHandle.destroy();
    arrangeView.touchHandler.destroy();
    arrangeView.container = null;
    EngineState.getRenderer().releaseTexture(arrangeView.gridTexture);
    EngineState.getRenderer().releaseTexture(arrangeView.scaleIconTexture);
  }
}
