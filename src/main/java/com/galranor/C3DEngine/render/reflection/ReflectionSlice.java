package com.galranor.C3DEngine.render.reflection;

import com.galranor.C3DEngine.render.Item3d;

/**
 * One of the 16 dots of a reflection: a quad of the element's 4 × 4 grid in the sampled colour.
 * From its start it fades out and sinks by one cell over DURATION ms.
 */
class ReflectionSlice {

    private static final long DURATION = 600;
    /** The cell size ReflectionElement gives its group. */
    private static final float CELL = 32f;

    private final Item3d item;
    private final float baseY;
    private long startTime;

    ReflectionSlice(Item3d item) {
        this.item = item;
        int column = item.index % 4;
        int row = item.index / 4;
        item.position.x = (column - 1.5f) * CELL;
        baseY = (1.5f - row) * CELL;
        reset();
    }

    /** The sampled colour as 0xAARRGGBB. */
    void setColor(int argb) {
        item.color.set(argb);
        item.update();
    }

    /** Starts the fade again from full colour. */
    void reset() {
        startTime = System.currentTimeMillis();
        item.setVisible(true);
        item.position.y = baseY;
        item.setAlpha(255);
    }

    /** Advances the fade to the current time; false once it has ended. */
    boolean isAnimating() {
        float t = (System.currentTimeMillis() - startTime) / (float) DURATION;
        if (t >= 1f) {
            item.setVisible(false);
            item.setAlpha(0);
            return false;
        }
        item.position.y = baseY - t * CELL;
        item.setAlpha(255f * (1f - t));
        return true;
    }
}
