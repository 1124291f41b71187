/*
 * Square mesh, 22 scaled units a side, that paints a circle into a bitmap on first draw, uploads
 * it as its only texture, and can delete that texture through releaseTexture.
 */
package com.peldevia.launcher3d.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.utils.CanvasUtils;

public class BadgeDot extends GridMesh {
    private TextureElement texture = new TextureElement(0, false);
    /**
     * Side length in pixels after screen scaling; it is both the mesh size and the bitmap's width
     * and height.
     */
    private int size = (int) ScreenLayout.scaleValue(22f);

    public BadgeDot() {
        super(1f, 1f);
        setWidth(size);
        setHeight(size);
        textures().addElement(texture);
        useVBO(false);
    }

    @Override
    public void onDrawStart() {
        createTexture();
    }

    // Draws the dot bitmap once and uploads it as the texture
    private void createTexture() {
        // An id of 0 means nothing is uploaded yet, so the bitmap is built only while that holds
        // rather than on every frame.
        if (texture.id == 0) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            CanvasUtils.drawCircle(new Canvas(bitmap), 10f, 1f, 1f, -49152);
            EngineState.getTextureManager().uploadTexture(texture, bitmap);
            // The bitmap is recycled right after the upload and is not kept by this object.
            bitmap.recycle();
        }
    }

    public void releaseTexture() {
        if (texture.id != 0) {
            EngineState.getTextureManager().deleteTexture(texture);
        }
    }
}
