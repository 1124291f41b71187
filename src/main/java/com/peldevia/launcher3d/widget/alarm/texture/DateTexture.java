/*
 * Renders the current year and an abbreviated weekday/month/day string into one 512×256 bitmap and
 * uploads it as a texture, with topRegion covering the year half and bottomRegion the date half.
 * The date text comes from initSize(), which formats the current time with a localized pattern
 * resource. refresh() queues the current texture for later deletion and builds a new one, so the
 * date can be redrawn when it changes.
 */
package com.peldevia.launcher3d.widget.alarm.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;

import com.galranor.C3DEngine.api.core.VTextureManager;
import com.peldevia.launcher3d.widget.alarm.AlarmWidgetStrings;
import com.peldevia.launcher3d.widget.alarm.ImageUtils;
import com.peldevia.launcher3d.widget.alarm.Theme;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTexture extends TextureItem
{
    public final TextureRegion topRegion;
    public final TextureRegion bottomRegion;
    /**
     * scale doubles every pixel dimension; density equals it and is used for text placement, so
     * 256 * scale and 256 * density give the same width.
     */
    private static int scale = 2;
    private static float density = scale;

    public DateTexture(Context context, VTextureManager textureManager)
    {
        super(context, textureManager);
        topRegion = new TextureRegion(this, 0, 0, 256 * scale, 64 * scale);
        bottomRegion = new TextureRegion(this, 0, 64 * scale, 256 * scale, 64 * scale);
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
        String year = String.valueOf(new GregorianCalendar().get(Calendar.YEAR));
        String date = initSize();
        
        Bitmap bitmap = Bitmap.createBitmap(256 * scale, 128 * scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setTextSize(20 * scale);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(0.5f * scale);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setShadowLayer(5.0f * density, 6.0f * density, 6.0f * density, 0x33000000);

        paint.setColor(Theme.Palette.textColor);
        // Text is centred at x = 256; baselines at y = 64 and y = 192 put the year in the top 128
        // rows and the date in the bottom 128, matching the two regions.
        canvas.drawText(year, 128 * density, 32 * density, paint);
        paint.setColor(Theme.Palette.textColor);
        canvas.drawText(date, 128 * density, 96 * density, paint);

        bitmap = ImageUtils.prepareBitmap(bitmap);
        return bitmap;
    }

    /**
     * Not an override of TextureItem's private initSize; it only returns the formatted date.
     */
    public String initSize()
    {
        String format = context.getString(AlarmWidgetStrings.abbrev_wday_month_day_no_year);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String date = DateFormat.format(format, calendar).toString();
        return date;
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
    
    /**
     * The old texture is only queued here; it is deleted when recycleTextures runs.
     */
    public void refresh() {
        synchronized (this) {
            addToRecycleList();
            loadTexture();
        }
    }

}
