package com.peldevia.launcher3d.manager.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.manager.text.ShortcutStyles;
import com.peldevia.launcher3d.manager.text.ShortcutTexture;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * The layout of a shortcut: icon on top, label below, in a cell of cellWidth x cellHeight. Base
 * sizes are scaled by the unit size and the screen scale. Scene coordinates are centred on the
 * cell with y up.
 */
public class FolderLayoutConfig {

    public float unitSize;
    public float unitSizeY;

    public int iconWidth;
    public int iconHeight;
    public int iconSize;
    public int halfWidth;
    public int halfHeight;
    public int cellWidth;
    public int cellHeight;
    public int cellSize;
    public int itemWidth;
    public int itemHeight;
    public int unitWidth;
    public int unitHeight;
    public int widthUnits;
    public int heightUnits;
    public int labelHeight;
    public int padding;
    public float cornerRadius;

    /** Icon centre relative to the cell centre. */
    public float iconCenterY;
    public float iconOffsetY;
    public float offsetY;
    /** Label centre relative to the cell centre. */
    public float Y;

    public float hitMinX, hitMinY, hitMaxX, hitMaxY;

    public int tileSize;
    public int SPACING_X;
    public int SPACING_Y;
    /** Bottom edge of the icon. */
    public float iconTop;
    public float topOffset;
    public float iconDepth;

    /** The label style; null draws with the selected style. */
    public ShortcutTexture labelTexture;

    public FolderLayoutConfig(float unitSizeX, float unitSizeY) {
        this(unitSizeX, unitSizeY, 120, 120, 180, 42, 12);
    }

    public FolderLayoutConfig(float unitSizeX, float unitSizeY, int iconWidthBase, int iconHeightBase,
                              int cellWidthBase, int labelHeightBase, int paddingBase) {
        this.unitSize = unitSizeX;
        this.unitSizeY = unitSizeY;
        float s = ScreenLayout.scale;
        iconWidth = (int) (iconWidthBase * unitSizeX * s);
        iconHeight = (int) (iconHeightBase * unitSizeY * s);
        iconSize = iconWidth;
        halfWidth = iconWidth / 2;
        halfHeight = iconHeight / 2;
        cellWidth = (int) (cellWidthBase * unitSizeX * s);
        labelHeight = (int) (labelHeightBase * unitSizeY * s);
        padding = (int) (paddingBase * s);
        cellHeight = padding + iconHeight + padding + labelHeight;
        cellSize = cellWidth;
        itemWidth = cellWidth;
        itemHeight = cellHeight;
        unitWidth = cellWidth;
        unitHeight = cellHeight;
        widthUnits = cellWidth;
        heightUnits = cellHeight;
        cornerRadius = 8 * s;
        iconCenterY = cellHeight / 2f - padding - iconHeight / 2f;
        iconOffsetY = iconCenterY;
        offsetY = 0;
        Y = -cellHeight / 2f + labelHeight / 2f;
        tileSize = cellWidth;
        SPACING_X = cellWidth;
        SPACING_Y = cellHeight;
        iconTop = iconCenterY - iconHeight / 2f;
        topOffset = cellHeight / 2f - padding;
        iconDepth = 0;
        hitMinX = -cellWidth / 2f;
        hitMaxX = cellWidth / 2f;
        hitMinY = -cellHeight / 2f;
        hitMaxY = cellHeight / 2f;
    }

    public float scaleTextSize(int size) {
        return size * unitSizeY;
    }

    /** An empty bitmap for a whole cell. */
    public Bitmap createBitmap() {
        return Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888);
    }

    /** Draws the icon into its place at the top of the cell. */
    public void drawIcon(Canvas canvas, Bitmap icon) {
        if (icon == null) {
            return;
        }
        int left = (cellWidth - iconWidth) / 2;
        canvas.drawBitmap(icon, null, new Rect(left, padding, left + iconWidth, padding + iconHeight), null);
    }

    public void drawIcon(Canvas canvas, Bitmap icon, boolean recycle) {
        drawIcon(canvas, icon);
        if (recycle && icon != null) {
            icon.recycle();
        }
    }

    public void drawIcon(Canvas canvas, Bitmap icon, Bitmap label, boolean recycle) {
        drawIcon(canvas, icon);
        drawTitle(canvas, label, recycle);
    }

    /** The label bitmap of the title in this layout's style. */
    public Bitmap renderTitle(String title) {
        ShortcutTexture style = labelTexture != null ? labelTexture : ShortcutStyles.selected;
        return style.renderLabel(title, this);
    }

    public Bitmap renderLabel(String title) {
        return renderTitle(title);
    }

    public Bitmap createTitle(String title) {
        return renderTitle(title);
    }

    /** Draws the label below the icon; with recycle the label bitmap is freed after. */
    public void drawTitle(Canvas canvas, Bitmap label, boolean recycle) {
        if (label == null) {
            return;
        }
        canvas.drawBitmap(label, (cellWidth - label.getWidth()) / 2f, padding * 2 + iconHeight, null);
        if (recycle) {
            label.recycle();
        }
    }

    /**
     * Sizes the two frames of a shortcut's group: the icon frame and the label frame, each showing
     * its part of the cell-sized texture, measured in pixels.
     */
    public void addGroup(Group3d group) {
        group.setItemSize(1, cellWidth, cellHeight);
        Item3d iconFrame = group.getItem(0);
        iconFrame.setSize(iconWidth, iconHeight);
        iconFrame.setUvRegion((cellWidth - iconWidth) / 2, padding, iconWidth, iconHeight);
        iconFrame.position.y = iconCenterY;
        iconFrame.update();
        if (group.getItemCount() > 1) {
            Item3d labelFrame = group.getItem(1);
            labelFrame.setSize(cellWidth, labelHeight);
            labelFrame.setUvRegion(0, cellHeight - labelHeight, cellWidth, labelHeight);
            labelFrame.position.y = Y;
            labelFrame.update();
        }
    }

    /** Places the mesh over the item's icon. */
    public void attach(LineItem item, GridMesh mesh) {
        mesh.setSize(iconWidth, iconHeight);
        mesh.position().y = iconCenterY;
        item.addChild(mesh);
    }
}
