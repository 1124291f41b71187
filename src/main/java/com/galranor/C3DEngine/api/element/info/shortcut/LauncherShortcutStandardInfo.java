package com.galranor.C3DEngine.api.element.info.shortcut;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

/**
 * A shortcut drawn as one texture: its picture with its name below, laid out by a
 * FolderLayoutConfig, optionally with a notification point.
 */
public class LauncherShortcutStandardInfo extends LauncherShortcut3DInfo {

    /**
     * Supplies a themed picture in place of the shortcut's own; isCustomResource tells whether
     * the shortcut shows a picture of its own choosing instead of the theme's.
     */
    public static class ResourceControler {

        protected boolean customResource;

        public Bitmap getThemeBitmap(FolderLayoutConfig layout) {
            return null;
        }

        public boolean isCustomResource() {
            return customResource;
        }
    }

    public TextureElement texture = new TextureElement(0, true);
    private boolean notifPoint;

    public TextureElement getTexture(FolderLayoutConfig layout) {
        return getTexture(null, layout);
    }

    /** The shortcut's texture, drawn again first when it is missing or out of date. */
    public TextureElement getTexture(ResourceControler resources, FolderLayoutConfig layout) {
        if (texture.id == 0 || textureDirty) {
            if (photo == null) {
                photo = loadPhoto();
            }
            Bitmap bitmap = createTextureBitmap(resources, title, photo, layout, layout.iconWidth, layout.iconHeight, false);
            if (notifPoint) {
                drawNotifPoint(bitmap, layout);
            }
            EngineState.getRenderer().uploadTexture(texture, bitmap);
            bitmap.recycle();
            textureDirty = false;
        }
        return texture;
    }

    public void enableNotifPoint() {
        notifPoint = true;
        textureDirty = true;
    }

    public void disableNotifPoint() {
        notifPoint = false;
        textureDirty = true;
    }

    private static void drawNotifPoint(Bitmap bitmap, FolderLayoutConfig layout) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF3B30);
        float radius = layout.iconWidth / 10f;
        float cx = (layout.cellWidth + layout.iconWidth) / 2f - radius;
        float cy = layout.padding + radius;
        new Canvas(bitmap).drawCircle(cx, cy, radius, paint);
    }

    public static Bitmap createTextureBitmap(String title, Bitmap icon, FolderLayoutConfig layout, boolean recycleIcon) {
        return createTextureBitmap(null, title, icon, layout, layout.iconWidth, layout.iconHeight, recycleIcon);
    }

    /**
     * A cell-sized bitmap with the picture (the theme's, when resources give one) drawn width ×
     * height at the top and the title below it.
     */
    public static Bitmap createTextureBitmap(ResourceControler resources, String title, Bitmap icon,
                                             FolderLayoutConfig layout, int width, int height, boolean recycleIcon) {
        Bitmap themed = resources != null ? resources.getThemeBitmap(layout) : null;
        Bitmap picture = themed != null ? themed : icon;
        Bitmap bitmap = layout.createBitmap();
        Canvas canvas = new Canvas(bitmap);
        if (picture != null) {
            int left = (layout.cellWidth - width) / 2;
            canvas.drawBitmap(picture, null, new Rect(left, layout.padding, left + width, layout.padding + height), null);
        }
        if (recycleIcon && icon != null) {
            icon.recycle();
        }
        if (title != null && title.length() > 0) {
            layout.drawTitle(canvas, layout.renderTitle(title), true);
        }
        return bitmap;
    }
}
