package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * The scrolled layer of a CarouselContainer; each frame it lets the owner ease the scroll and
 * rebind the visible items. Touches go to the viewport, whose ContentTouchListener finds the item
 * under the finger by its index, so no item is a touch target of its own.
 */
class ContentLayer extends Container3d {
    final CarouselContainer owner;

    ContentLayer(CarouselContainer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDrawStart() {
        owner.update();
    }

    @Override
    public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
        return null;
    }
}
