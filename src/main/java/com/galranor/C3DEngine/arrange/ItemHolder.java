package com.galranor.C3DEngine.arrange;

/**
 * The slot of one adapter item in a CarouselContainer, relative to the content origin.
 */
class ItemHolder {
    final CarouselContainer owner;
    float offsetX;
    float offsetY;

    ItemHolder(CarouselContainer owner) {
        this.owner = owner;
    }

    void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }
}
