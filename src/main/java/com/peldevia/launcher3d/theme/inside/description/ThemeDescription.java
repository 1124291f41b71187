package com.peldevia.launcher3d.theme.inside.description;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * What one theme package says about the launcher: shell colours, the folder look, and its images,
 * looked up by name.
 */
public class ThemeDescription {

    public ThemeShellDescription shell;
    public ThemeFolderDescription folder;

    private final Context context;

    public ThemeDescription(Context context) {
        this.context = context;
        shell = new ThemeShellDescription(this);
        folder = new ThemeFolderDescription(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The named image at the given size: the copy in the theme cache when there is one, otherwise
     * the theme package's drawable. Null when neither has it.
     */
    public Bitmap getBitmap(String name, int width, int height) {
        Bitmap bitmap = null;
        ThemeManager manager = ThemeManager.getInstance();
        if (manager != null) {
            bitmap = manager.getFileManager().loadImage(name);
        }
        if (bitmap == null) {
            bitmap = getPreviewBitmap(context, name, false);
        }
        return BitmapUtils.scaleExact(bitmap, width, height);
    }

    public Bitmap getBitmapFromCache(String name, int width, int height) {
        return getBitmap(name, width, height);
    }

    /**
     * Decodes a drawable of the theme package by name, unscaled. With hd the "_hd" variant is
     * taken when the package has one.
     */
    public static Bitmap getPreviewBitmap(Context themeContext, String name, boolean hd) {
        if (themeContext == null || name == null) {
            return null;
        }
        String packageName = themeContext.getPackageName();
        int id = 0;
        if (hd) {
            id = themeContext.getResources().getIdentifier(name + "_hd", "drawable", packageName);
        }
        if (id == 0) {
            id = themeContext.getResources().getIdentifier(name, "drawable", packageName);
        }
        if (id == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        try {
            return BitmapFactory.decodeResource(themeContext.getResources(), id, options);
        } catch (Exception e) {
            return null;
        }
    }
}
