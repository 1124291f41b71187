/*
 * Loads the digital_clock image as one 470×86 texture and slices it into ten digit regions plus a
 * colon and an extra region; applyDigitUvs copies one digit's UVs onto a rectangle.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.widget.alarm.ImageUtils;

public class DigitalClockTexture extends TextureItem
{
    public TextureRegion[] digitRegions = new TextureRegion[10];
    public TextureRegion colonRegion;
    public TextureRegion extraRegion;

    public DigitalClockTexture(Context context, VTextureManager textureManager)
    {
        super(context, textureManager);
        
        int w = 41, h = 86;
        int x = 0;
        // x is updated after each body, so digit i starts at 41 * i: 0, 41, … 369, ending at 410
        // where extraRegion begins, with the colon at 436 to 467.
        for (int i = 0; i < 10; i++, x = w * i)
            digitRegions[i] = new TextureRegion(this, x, 0, w, h);
        
        colonRegion = new TextureRegion(this, 436, 26, 31, 43);
        extraRegion = new TextureRegion(this, 410, 0, 26, 86);
    }

    @Override
    protected void loadTexture()
    {
        Bitmap bitmap = ImageUtils.loadBitmap(context, "digital_clock");
        texture = textureManager.createTexture(bitmap, false);
        bitmap.recycle();
    }

    public Bitmap createBitmap()
    {
        return ImageUtils.loadBitmap(context, "digital_clock");
    }

    @Override
    protected float computeWidth()
    {
        return 470;
    }

    @Override
    protected float computeHeight()
    {
        return 86;
    }

    /**
     * n must be 0 to 9, or the array access throws.
     */
    public void applyDigitUvs(VRectangle rect, int n)
    {
        digitRegions[n].applyUvs(rect);
    }
}
