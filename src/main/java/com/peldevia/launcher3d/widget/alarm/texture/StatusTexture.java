/*
 * Draws four strings into a 512×256 bitmap and uploads it as a texture: currentValue, title and
 * highValue across the top half, each in its own region and colour, and subtitle across the bottom
 * half. Nothing is loaded at construction; texture and the four regions stay null until setValues
 * is first called, and each later call rebuilds the bitmap and regions and queues the previous
 * texture for deletion.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.peldevia.launcher3d.widget.alarm.ImageUtils;
import com.peldevia.launcher3d.widget.alarm.Theme;

public class StatusTexture extends TextureItem
{
    public TextureRegion firstRegion;
    public TextureRegion secondRegion;
    public TextureRegion thirdRegion;
    public TextureRegion fourthRegion;
    private static int scale = 2;
    private static float density = scale;

    private String title;
    private String highValue;
    private String currentValue;
    private String subtitle;

    public StatusTexture(Context context, VTextureManager textureManager)
    {
        super(context, textureManager);
    }

    @Override
    protected void loadTexture()
    {

    }

    public void setValues(String title, String highValue, String currentValue, String subtitle)
    {
        this.title = title;
        this.highValue = highValue;
        this.currentValue = currentValue;
        this.subtitle = subtitle;

        // The bitmap is drawn outside the lock; only the texture swap, with the old one queued for
        // recycleTextures, happens under it, and the bitmap is released after upload.
        Bitmap bitmap = createBitmap();
        synchronized (this)
        {
            addToRecycleList();
            texture = textureManager.createTexture(bitmap, true);
        }
        bitmap.recycle();

    }

    public Bitmap createBitmap()
    {
        Paint paint = new Paint();
        paint.setTextSize(18 * density * 2);
        paint.setColor(Theme.Palette.textColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(0.5f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setShadowLayer(5.0f * density, 6.0f * density, 6.0f * density, 0x33000000);
        final Bitmap bitmap = Bitmap.createBitmap(256 * scale, 128 * scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Each value other than "--" gets a "º" suffix, and a null value throws
        // NullPointerException here. The text is 72 px (18 * 2 * 2), centred at x = 100 with its
        // baseline at y = 64, inside firstRegion's 0–200 span.
        String first = currentValue.equals("--") ? "--" : currentValue + "º";
        canvas.drawText(first, 25 * density * 2, 16 * density * 2, paint);
        firstRegion = new TextureRegion(this, 0, 0, 100 * scale, 64 * scale);

        //创建第四区
        paint.setTextSize(20.0F * density);
        canvas.drawText(subtitle, 128 * density, 96.0F * density, paint);
        fourthRegion = new TextureRegion(this, 0, 64 * 2, 256 * 2, 64 * 2);

        // Second - top
        String second = title.equals("--") ? "--" : title + "º";
        // At 52 px, second is centred at x = 266 within secondRegion (200–350) and third at x =
        // 416 within thirdRegion (350–500).
        paint.setTextSize(13 * density * 2);
        paint.setColor(Theme.Palette.secondaryColor);
        canvas.drawText(second, 66.5f * density * 2, 16 * density * 2, paint);
        secondRegion = new TextureRegion(this, 100 * scale, 0, 75 * scale, 64 * scale);

        // Third - top
        String third = highValue.equals("--") ? "--" : highValue + "º";
        paint.setColor(Theme.Palette.tertiaryColor);
        canvas.drawText(third, 104 * density * 2, 16 * density * 2, paint);
        thirdRegion = new TextureRegion(this, 175 * scale, 0, 75 * scale, 64 * scale);

        return ImageUtils.prepareBitmap(bitmap);
    }

    @Override
    protected float computeWidth()
    {
        return 256 * density;
    }

    @Override
    protected float computeHeight()
    {
        return 128 * density;
    }
}
