package com.galranor.C3DEngine.api.primitives.button;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Item3d;

/**
 * One quad of a VButton. Changes show after updateAll().
 */
public class VButtonItem {

    private final Item3d item;
    private final int cellSize;

    VButtonItem(Item3d item, int cellSize) {
        this.item = item;
        this.cellSize = cellSize;
    }

    public Item3d getVirtualTarget() {
        return item;
    }

    public PositionNumber3d position() {
        return item.position();
    }

    public Number3d rotation() {
        return item.rotation();
    }

    public Number3d scale() {
        return item.scale();
    }

    public void alpha(float alpha) {
        item.setAlpha(alpha);
    }

    /**
     * Cuts the quad's texture from the given cells and sizes it to them, in pixels.
     */
    public void setTextureAllAndMathSizePX(int column, int row, int columns, int rows) {
        item.setFrameRect(column, row, columns, rows);
    }

    /**
     * As setTextureAllAndMathSizePX, with the size scaled to the screen.
     */
    public void setTextureAllAndMathSizeSP(int column, int row, int columns, int rows) {
        item.setRegion(column, row, columns, rows, columns * cellSize * ScreenLayout.scaleX,
                rows * cellSize * ScreenLayout.scaleX);
    }

    /**
     * Cuts the quad's texture from the given cells and gives it width x height pixels.
     */
    public void setTextureAllAndSetSizePX(int column, int row, int columns, int rows, int width, int height) {
        item.setRegion(column, row, columns, rows, width, height);
    }

    public void yOffsetSP(float y) {
        item.offset().spY(y);
    }

    public void updateAll() {
        item.update();
    }

    public void updatePointMatrix() {
        item.updatePointMatrix();
    }

    public void updateTextureMatrix() {
        item.updateTextureMatrix();
    }
}
