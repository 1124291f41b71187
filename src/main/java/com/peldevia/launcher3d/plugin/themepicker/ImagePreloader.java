/*
 * Turns a plugin's drawables, given by resource id or by drawable name, into bitmaps for the
 * ImageLoader base class, which caches them and calls toBitmap in the background. The constructor
 * opens the plugin's Resources once, from the package in the ResolveInfo. toBitmap resolves the id
 * and reads only the image bounds. It then picks a power-of-two sample size from those bounds and
 * decodes at that reduced size.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.peldevia.launcher3d.plugin.themepicker.utils.ImageLoader;

/**
 * Loads a plugin's icons, given by resource id or drawable name in the plugin package, at the grid's
 * thumbnail size.
 */
public class ImagePreloader extends ImageLoader {

    private final String packageName;
    private Resources pluginResources;
    private final int imageSize;

    public ImagePreloader(ResolveInfo resolveInfo, Context context, int imageSize) {
        super(context);
        this.packageName = resolveInfo.activityInfo.packageName;
        this.imageSize = imageSize;
        try {
            pluginResources = context.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // pluginResources then stays null, so toBitmap returns null for every request and each
            // cell keeps its placeholder.
            Logger.log("plugin not found: " + packageName);
        }
    }

    public void load(int resId, ImageView imageView) {
        // Boxing to Integer sends toBitmap down the resource id branch; strings go through
        // getIdentifier instead.
        loadImage(Integer.valueOf(resId), imageView);
    }

    public void load(String drawableName, ImageView imageView) {
        loadImage(drawableName, imageView);
    }

    @Override
    protected Bitmap toBitmap(Object data) {
        if (pluginResources == null) {
            return null;
        }
        int resId;
        if (data instanceof Integer) {
            resId = ((Integer) data).intValue();
        } else {
            // getIdentifier gives 0 for an unknown name, which the next check turns into a null
            // bitmap.
            resId = pluginResources.getIdentifier(String.valueOf(data), "drawable", packageName);
        }
        if (resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(pluginResources, resId, options);
        int sampleSize = 1;
        // Doubles while both halved sides stay at least imageSize. For a 1080x1920 image and
        // imageSize 200 it goes 1, 2, 4 (270x480), then stops, because 8 would give 135 wide.
        while (options.outWidth / (sampleSize * 2) >= imageSize && options.outHeight / (sampleSize * 2) >= imageSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(pluginResources, resId, options);
    }
}
