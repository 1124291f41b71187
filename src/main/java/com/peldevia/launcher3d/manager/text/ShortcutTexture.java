/*
 * Keeps one label style's mesh and texture. updateTexture renders a sample label "Launcher" plus a
 * centered dot into a bitmap sized to the given cell, uploads it and resizes the mesh, and release
 * drops the texture. renderLabel is the per-style hook, delegating to ShortcutStyles and
 * overridden by EmptyShortcutTexture.
 */
package com.peldevia.launcher3d.manager.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class ShortcutTexture {
    /**
     * Height of the strip below the cell that holds the dot, scaled once when the class loads.
     */
    public static final int labelHeight = (int) ScreenLayout.scaleValue(50f);
    /**
     * Set by ShortcutStyles.initStyles before any style is built.
     */
    public static int textSize;
    private GridMesh mesh;
    private TextureElement texture;
    private LabelStyle style;
    private FolderLayoutConfig item;
    public int type;
    public int index;

    public ShortcutTexture(int type, LabelStyle style) {
        this.type = type;
        this.style = style;
        mesh = new GridMesh(0.0F, 0.0F, false);
        texture = new TextureElement(0, false);
        mesh.textures().addElement(texture);
    }

    public GridMesh getMesh() {
        return mesh;
    }

    public TextureElement getTexture() {
        return texture;
    }

    public void updateTexture(FolderLayoutConfig item) {
        // Compares by reference, so changes made to the same config object are not redrawn until
        // release clears item.
        if (this.item == item) {
            return;
        }
        this.item = item;
        mesh.setSize(item.cellWidth, item.cellHeight + labelHeight);

        Bitmap label = Bitmap.createBitmap(item.cellWidth, item.cellHeight + labelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        Bitmap textBitmap = renderLabel("Launcher", item);
        if (textBitmap != null) {
            canvas.drawBitmap(textBitmap, 0, 0, null);
            textBitmap.recycle();
        }
        // Draw a dot centered in the strip below the cell
        float v = item.cellHeight;
        // The dot is a third of the strip: with labelHeight 50 its diameter is about 16.7 and its
        // top sits about 16.7 below the cell, centering it in the strip.
        float dotSize = labelHeight / 3.0F;
        Bitmap dotBitmap = BitmapUtils.createCircleBitmap(dotSize / 2, 0xffffffff);
        int dotWidth = dotBitmap.getWidth();
        int dotX = (label.getWidth() - dotWidth) / 2;
        float dotY = v + (labelHeight - dotSize) / 2;
        canvas.drawBitmap(dotBitmap, dotX, dotY, null);
        dotBitmap.recycle();

        EngineState.getRenderer().uploadTexture(texture, label);
        label.recycle();

        mesh.calAABB(1.2f, 1, 1);
        mesh.notifLayoutRefresh();
    }

    public void release() {
        // Clearing item makes the next updateTexture rebuild even for the same config; the delete
        // is skipped while the texture id is 0.
        item = null;
        if (texture.id != 0) {
            EngineState.getRenderer().deleteTexture(texture);
        }
    }

    public Bitmap renderLabel(String text, FolderLayoutConfig item) {
        return ShortcutStyles.renderLabel(text, style.textSize, item, style);
    }
}
