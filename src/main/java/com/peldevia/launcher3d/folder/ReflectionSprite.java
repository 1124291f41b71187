/*
 * Builds a three-column, one-row grid mesh. Its left strip stays fixed while its right strip
 * slides horizontally by a shift value, stretching the middle strip between them. The
 * constructor's w and h set the sizes, both scaled by ScreenLayout.scaleY, and a CardSize sets the
 * strip edges. Every change to size or shift rewrites vertex positions and pushes them to the
 * point buffer.
 */
package com.peldevia.launcher3d.folder;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;

public class ReflectionSprite extends GridMesh {
    private float shift;
    private float width2;
    private float height2;
    private float inset;
    private float segmentWidth;

    public ReflectionSprite(int w, int h, CardSize size) {
        // Created with zero size and given its real dimensions by resize straight away.
        super(0, 0, 3, 1, false);
        resize(w, h, size);
    }

    public void resize(int w, int h, CardSize size) {
        this.width2 = (float) w * ScreenLayout.scaleY;
        this.height2 = (float) h * ScreenLayout.scaleY;
        applyLayout(size, true);
        updatePoints();
    }

    @Override
    public void onDrawStart() {
    }

    private void applyLayout(CardSize size, boolean needSync) {
        float left = size.leftEdge;
        float top = size.rightEdge;
        float right = size.width;
        float t = top / right;
        float lt = left / right;
        float halfW = width2 / 2.0f;
        inset = ScreenLayout.scaleY * left;
        segmentWidth = (size.width - top) * ScreenLayout.scaleY;
        // Texture u runs from 0 to leftEdge/width on the left strip and from rightEdge/width to 1
        // on the right, so both outer strips keep fixed widths while the middle stretches.
        uvs().set(0, 1.0f, 1.0f);
        uvs().set(3, 0.0f, 1.0f);
        uvs().set(4, 1.0f, 0.0f);
        uvs().set(7, 0.0f, 0.0f);
        uvs().set(1, t, 1.0f);
        uvs().set(2, lt, 1.0f);
        uvs().set(6, lt, 0.0f);
        uvs().set(5, t, 0.0f);
        points().setPX(2, -halfW + inset, -height2 / 2.0f, 0.0f);
        points().setPX(3, -halfW, -height2 / 2.0f, 0.0f);
        points().setPX(6, -halfW + inset, height2 / 2.0f, 0.0f);
        points().setPX(7, -halfW, height2 / 2.0f, 0.0f);
        points().setPX(1, 0.0f, -height2 / 2.0f, 0.0f);
        // Points 0, 1, 4 and 5 are placed here without the shift; updatePoints, called right after
        // in resize, rewrites them with it.
        points().setPX(0, segmentWidth, -height2 / 2.0f, 0.0f);
        points().setPX(5, 0.0f, height2 / 2.0f, 0.0f);
        points().setPX(4, segmentWidth, height2 / 2.0f, 0.0f);
        if (needSync) {
            syncUpdateUvsVBO();
        }
    }

    public float getShift() {
        return this.shift;
    }

    public void setShift(float value) {
        this.shift = value;
        updatePoints();
    }

    private void updatePoints() {
        float x = shift;
        float half = height2 / 2.0f;
        points().setPX(1, x, -half, 0.0f);
        points().setPX(0, segmentWidth + x, -half, 0.0f);
        points().setPX(5, x, half, 0.0f);
        points().setPX(4, segmentWidth + x, half, 0.0f);
        syncUpdatePointVBO();
    }
}
