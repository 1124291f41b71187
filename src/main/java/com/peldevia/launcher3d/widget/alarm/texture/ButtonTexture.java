/*
 * Loads the alarm_btn image as a single 198×69 texture and exposes six fixed sub-rectangles of it
 * as TextureRegions for the off and on states and for the minus, plus, toggle and lock buttons.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.peldevia.launcher3d.widget.alarm.ImageUtils;

public class ButtonTexture extends TextureItem
{
    public static int width5 = 198, height5 = 69;
    /**
     * Field initializers run after the TextureItem constructor has set width and height, so these
     * UVs divide by 198 and 69; onRegion spans u from 68/198 to 136/198.
     */
    public TextureRegion offRegion = new TextureRegion(this, 0, 0, 68, 68);
    public TextureRegion onRegion = new TextureRegion(this, 68, 0, 68, 68);
    public TextureRegion minusRegion = new TextureRegion(this, 172, 35, 25, 31);
    public TextureRegion plusRegion = new TextureRegion(this, 172, 2, 25, 31);
    public TextureRegion toggleRegion = new TextureRegion(this, 137, 35, 33, 31);
    public TextureRegion lockRegion = new TextureRegion(this, 137, 2, 33, 31);

    public ButtonTexture(Context context, VTextureManager textrueManager)
    {
        super(context, textrueManager);
    }

    @Override
    protected void loadTexture()
    {
        Bitmap bitmap = createBitmap();
        texture = textureManager.createTexture(bitmap, false);
        bitmap.recycle();
    }

    public Bitmap createBitmap()
    {
        return ImageUtils.loadBitmap(context, "alarm_btn");
    }

    @Override
    protected float computeWidth()
    {
        return 198.0F;
    }

    @Override
    protected float computeHeight()
    {
        return 69.0F;
    }

}
