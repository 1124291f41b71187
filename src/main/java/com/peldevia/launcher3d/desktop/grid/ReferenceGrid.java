/*
 * Shows a grid of points behind an item container and lights the points under a bound desktop
 * item, which gives an anchor where that item should land. show attaches the grid layer with the
 * mesh's point buffer and starts listening for keys. On each frame the layer's onDrawStart dims
 * every target, raises the bound item's footprint, records the anchor and eases alphas toward the
 * targets. bindDesktop turns the item's scaled size into point spans. hide fades all points out
 * over 300 ms and detaches the layer. The back key calls hide, and a size change rebuilds the mesh
 * and recomputes the spans.
 */
package com.peldevia.launcher3d.desktop.grid;

import android.view.KeyEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.menu.MenuState;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.utils.MathUtils;
import com.peldevia.launcher3d.utils.ViewUtils;

public class ReferenceGrid implements KeyEventListener, SizeChangeListener {

    public float[] getAnchor() {
        return this.anchor;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public ReferenceGrid() {
        this.showing = false;
        this.hiding = false;
        this.anchor = new float[]{0.0f, 0.0f};
        // The mesh is created before initGrid runs at the end, because initGrid builds it with the
        // texture it loads first.
        this.mesh = new GridMesh(this);
        ManagerRegistry.engineCache.register(this);
        this.gridLayer = new Container3d() {
            // Dims every point, lights up the points under the bound item's footprint
            // and eases each point's alpha toward its target brightness.
            @Override
            public void onDrawStart() {
                int i;
                // Targets are updated only while the grid is shown and not fading out, so
                // brightness, which hide's fade reads as each point's starting alpha, stays
                // untouched during the fade.
                if (ReferenceGrid.this.showing && !ReferenceGrid.this.hiding) {
                    int i2;
                    int count = ReferenceGrid.this.mesh.pointBuffer.getItemCount();
                    // Every point first gets the dim target 23, and points not lit below keep it.
                    for (i = 0; i < count; i++) {
                        ((GridPoint) ReferenceGrid.this.mesh.pointBuffer.getItem(i).getData()).brightness = 23.0f;
                    }
                    float f;
                    float f2;
                    float f3;
                    if (ReferenceGrid.this.boundItem != null) {
                        // These are the left and top edges of a footprint spanCols steps wide and
                        // spanRows steps tall, centred on the item and shifted by half a step.
                        f = (ReferenceGrid.this.boundItem.position().x + (ReferenceGrid.this.mesh.pointStepX / 2.0f)) - ((((float) ReferenceGrid.this.spanCols) * ReferenceGrid.this.mesh.pointStepX) / 2.0f);
                        f2 = (ReferenceGrid.this.boundItem.position().y + (ReferenceGrid.this.mesh.pointStepY / 2.0f)) + ((((float) ReferenceGrid.this.spanRows) * ReferenceGrid.this.mesh.pointStepY) / 2.0f);
                        // Clamping keeps the footprint from starting before the first lattice
                        // column or row.
                        if (f < ScreenLayout.contentLeft) {
                            f = ScreenLayout.contentLeft;
                        }
                        if (f2 > ScreenLayout.contentBottom) {
                            f2 = ScreenLayout.contentBottom;
                        }
                        // This is the column of the left edge and the row of the top edge; the row
                        // counts down from the top and is measured from headerBottom.
                        int i3 = (int) ((f - ScreenLayout.contentLeft) / ReferenceGrid.this.mesh.pointStepX);
                        i = ReferenceGrid.this.mesh.pointRows - ((int) ((f2 - ScreenLayout.headerBottom) / ReferenceGrid.this.mesh.pointStepY));
                        // i2 is the right column. When it passes the last column, the block slides
                        // left to keep its full width: with 12 steps, spanCols 3 and left column
                        // 11, i2 becomes 12 and i3 becomes 9.
                        i2 = i3 + ReferenceGrid.this.spanCols;
                        if (i2 > ReferenceGrid.this.mesh.pointCols) {
                            i2 = ReferenceGrid.this.mesh.pointCols;
                        }
                        i3 = i2 - ReferenceGrid.this.spanCols;
                        if (i3 < 0) {
                            i3 = 0;
                        }
                        // Rows work the same way: i becomes the bottom row and i4 the top row,
                        // both kept within 0..pointRows.
                        i += ReferenceGrid.this.spanRows;
                        if (i > ReferenceGrid.this.mesh.pointRows) {
                            i = ReferenceGrid.this.mesh.pointRows;
                        }
                        int i4 = i - ReferenceGrid.this.spanRows;
                        if (i4 < 0) {
                            i4 = 0;
                        }
                        // The anchor is the centre of the lit block. x is contentLeft plus the
                        // block's left offset and half its width; y is contentBottom minus its top
                        // offset and half its height.
                        f = ((((float) (i2 - i3)) * ReferenceGrid.this.mesh.pointStepX) / 2.0f) + ScreenLayout.contentLeft + (((float) i3) * ReferenceGrid.this.mesh.pointStepX);
                        f2 = ReferenceGrid.this.mesh.pointStepY * ((float) i4);
                        float f4 = ((float) (i - i4)) * ReferenceGrid.this.mesh.pointStepY;
                        f3 = ScreenLayout.contentBottom - f2;
                        f3 -= f4 / 2.0f;
                        ReferenceGrid.this.anchor[0] = f;
                        ReferenceGrid.this.anchor[1] = f3;
                        // Both loops are inclusive, so spanCols + 1 by spanRows + 1 points get the
                        // bright target 230.
                        for (int i5 = i4; i5 < i + 1; i5++) {
                            for (int i6 = i3; i6 < i2 + 1; i6++) {
                                ((GridPoint) ReferenceGrid.this.mesh.pointBuffer.getItem(i6 + ((ReferenceGrid.this.mesh.pointCols + 1) * i5)).getData()).brightness = 230.0f;
                            }
                        }
                    }
                    // Each frame, alpha moves 20% of the way to its target, so from 0 toward 230
                    // it goes to 46, then 82.8, and so on.
                    for (i = 0; i < count; i++) {
                        Item3d point = ReferenceGrid.this.mesh.pointBuffer.getItem(i);
                        GridPoint gridPoint = (GridPoint) point.getData();
                        f = point.getAlpha();
                        point.setAlpha(((gridPoint.brightness - f) * 0.2f) + f);
                    }
                }
            }
        };
        this.initGrid();
    }

    /**
     * Loaded in initGrid and attached by GridMesh.build to each new point buffer.
     */
    TextureElement pointTexture;
    /**
     * The item whose footprint is lit; while null, nothing is raised and the anchor is not
     * updated.
     */
    SelectableItem boundItem;
    private float itemWidth;
    private float itemHeight;
    /**
     * Footprint size in point steps, at least 1 each way, set by bindDesktop.
     */
    int spanCols;
    int spanRows;
    private ItemContainer container;
    private MenuState menuState;
    /**
     * showing is true from show until hide. hiding is true while hide's fade runs. Both gate
     * onDrawStart.
     */
    boolean showing;
    boolean hiding;
    /**
     * Centre of the lit block in layer coordinates. getAnchor returns this same array, so holders
     * see later frames' values.
     */
    float[] anchor;
    public GridMesh mesh;
    Container3d gridLayer;

    public void initGrid() {
        // The texture is loaded before build because build attaches it to the new point buffer.
        this.pointTexture = MathUtils.loadTexture(R.drawable.grid_point);
        float a = ViewUtils.dpToPx(EngineState.getContext(), ScreenLayout.baseSpacing);
        float a2 = ViewUtils.dpToPx(EngineState.getContext(), ScreenLayout.baseItemSize);
        // Spacing and item size are dp values converted to pixels and used as the column and row
        // divisors of the content area.
        this.mesh.build(ScreenLayout.contentWidth, ScreenLayout.contentHeight, a, a2);
    }

    /**
     * Returns false and does nothing if the grid is already shown. Otherwise it takes the
     * container, listens for keys, places the grid layer at child index 0 and moves the point
     * buffer into it.
     */
    public boolean show(ItemContainer itemContainer) {
        boolean z = true;
        if (this.showing) {
            z = false;
        } else {
            this.container = itemContainer;
            this.container.onGridShown();
            KeyDispatcher.addListener(this);
            this.showing = true;
            itemContainer.addChildAt(this.gridLayer, 0);
            // The pushed state is kept so hide can remove it.
            this.menuState = ManagerRegistry.notificationManager.push(this.menuState, "Desktop reference grid");
            this.gridLayer.children().clear();
            // The buffer, which may have been rebuilt since the last show, is detached from any
            // earlier parent before it is added to the cleared layer.
            this.mesh.pointBuffer.removeFromParent();
            this.gridLayer.addChild(this.mesh.pointBuffer);
            // Cancels any fade-out from hide that is still running on the layer.
            TweenManager.stop(this.gridLayer);
        }
        return z;
    }

    public void bindDesktop(SelectableItem selectableItem) {
        this.boundItem = selectableItem;
        // The footprint uses the item's bounds multiplied by its current scale.
        float u = this.boundItem.getScale();
        this.itemWidth = (this.boundItem.maxX() - this.boundItem.minX()) * u;
        this.itemHeight = u * (this.boundItem.maxY() - this.boundItem.minY());
        // Spans are the scaled size divided by the point step, rounded up, with a minimum of 1. A
        // width of 120 with steps of 50 gives 2 plus a remainder, so 3 columns; a width of 0 gives
        // 1.
        this.spanCols = (int) (this.itemWidth / this.mesh.pointStepX);
        this.spanCols = this.itemWidth % this.mesh.pointStepX != 0.0f ? this.spanCols + 1 : this.spanCols;
        this.spanCols = this.spanCols >= 1 ? this.spanCols : 1;
        this.spanRows = (int) (this.itemHeight / this.mesh.pointStepY);
        this.spanRows = this.itemHeight % this.mesh.pointStepY != 0.0f ? this.spanRows + 1 : this.spanRows;
        this.spanRows = this.spanRows >= 1 ? this.spanRows : 1;
    }

    /**
     * Clears the binding; the lit block then eases back to the dim target on later frames.
     */
    public void unbindDesktop(SelectableItem selectableItem) {
        this.boundItem = null;
    }

    // A desktop drag over the shown grid: the item is bound while held and lands on the anchor.

    public void beginDrag(SelectableItem selectableItem) {
        this.bindDesktop(selectableItem);
    }

    public void endDrag(SelectableItem selectableItem) {
        this.unbindDesktop(selectableItem);
    }

    /**
     * True whenever the grid is shown, whether or not an item is bound.
     */
    public boolean isDragActive() {
        return this.isShowing();
    }

    /**
     * Returns the live anchor array, which changes only on frames where an item is bound.
     */
    public float[] getDragTarget() {
        return this.getAnchor();
    }

    // Rounds a size up to whole cells, at least one cell each way.
    public int[] snapToCells(int i, int i2) {
        // Sizes use cells, not point steps. With cellWidth 100, 130 becomes 2 cells and returns
        // 200, and 0 becomes 1 cell and returns 100. Results are truncated to int pixels.
        int i3 = (int) (((float) i) / this.mesh.cellWidth);
        if (((float) i) % this.mesh.cellWidth != 0.0f) {
            i3++;
        }
        if (i3 < 1) {
            i3 = 1;
        }
        int i4 = (int) (((float) i2) / this.mesh.cellHeight);
        if (((float) i2) % this.mesh.cellHeight != 0.0f) {
            i4++;
        }
        if (i4 < 1) {
            i4 = 1;
        }
        return new int[]{(int) (((float) i3) * this.mesh.cellWidth), (int) (((float) i4) * this.mesh.cellHeight)};
    }

    /**
     * Does nothing unless the grid is shown. Each point's current alpha is copied into brightness
     * so the fade starts from what is on screen.
     */
    public void hide() {
        if (this.showing) {
            this.showing = false;
            this.container.onGridHidden();
            this.container = null;
            // count is taken once here and reused by every step of the fade.
            final int count = this.mesh.pointBuffer.getItemCount();
            for (int i = 0; i < count; i++) {
                Item3d point = this.mesh.pointBuffer.getItem(i);
                ((GridPoint) point.getData()).brightness = point.getAlpha();
            }
            final GridMesh fadingMesh = this.mesh;
            Tween fadeOut = new Tween() {
                @Override
                public void onStep(float f) {
                    for (int i = 0; i < count; i++) {
                        Item3d point = fadingMesh.pointBuffer.getItem(i);
                        // The fade is linear: at progress 0.5, a point that was at 230 shows 115.
                        point.setAlpha(((GridPoint) point.getData()).brightness * (1.0f - f));
                    }
                }

                @Override
                public void onTweenEnd() {
                    for (int i = 0; i < count; i++) {
                        Item3d point = fadingMesh.pointBuffer.getItem(i);
                        ((GridPoint) point.getData()).brightness = 0.0f;
                        point.setAlpha(0.0f);
                    }
                    ReferenceGrid.this.boundItem = null;
                    ReferenceGrid.this.gridLayer.removeFromParent();
                    ReferenceGrid.this.hiding = false;
                }

                @Override
                public void update() {
                    ReferenceGrid.this.hiding = false;
                }
            };
            // Any running fade is cancelled before the 300 ms fade starts. hiding is set
            // afterwards so onDrawStart stops rewriting the targets.
            TweenManager.stop(this.gridLayer);
            TweenManager.start(this.gridLayer, 300, fadeOut);
            this.hiding = true;
            // Removes the state that show pushed.
            ManagerRegistry.notificationManager.remove(this.menuState);
        }
    }

    @Override
    public void onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is Android's back key; the listener removes itself and then hides the grid.
        if (i == 4) {
            KeyDispatcher.removeListener(this);
            this.hide();
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent keyEvent) {
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float a = ViewUtils.dpToPx(EngineState.getContext(), ScreenLayout.baseSpacing);
        float a2 = ViewUtils.dpToPx(EngineState.getContext(), ScreenLayout.baseItemSize);
        // build makes a new point buffer; it is attached here while shown, else by show.
        this.mesh.build(ScreenLayout.contentWidth, ScreenLayout.contentHeight, a, a2);
        // Spans depend on the point steps, so a bound item is bound again after the rebuild.
        if (this.showing) {
            this.gridLayer.children().clear();
            this.gridLayer.addChild(this.mesh.pointBuffer);
        }
        if (this.boundItem != null) {
            this.bindDesktop(this.boundItem);
        }
    }
}
