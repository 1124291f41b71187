package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.render.Container3d;

/**
 * The scrolled layer of a CarouselContainer; each frame it lets the owner ease the scroll and
 * rebind the visible items.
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
}
