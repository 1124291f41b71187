package com.galranor.C3DEngine.config;

import com.galranor.C3DEngine.render.Container3d;

/**
 * Lets a vertical drag on a scene move the whole scene between lowerBound and upperBound, while
 * other gestures go on to the object under the finger. update() eases the scene toward the
 * dragged offset and is called once per frame by the scene's owner.
 */
public class SceneTouchController {
    final Container3d scene;
    final float lowerBound;
    final float upperBound;
    float dampingFactor = 0.1F;
    float offsetY;
    boolean dragging = false;

    public SceneTouchController(Container3d scene, float lowerBound, float upperBound) {
        this.scene = scene;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.offsetY = scene.position().y;
        scene.setMouseEventListener(new ScreenTouchListener(this, scene));
    }

    public void update() {
        float y = scene.position().y;
        y += (offsetY - y) * dampingFactor;
        if (!dragging && Math.abs(offsetY - y) < 0.5f) {
            y = offsetY;
            scene.setAnimationObjectState(false);
        }
        scene.position().y = y;
    }
}
