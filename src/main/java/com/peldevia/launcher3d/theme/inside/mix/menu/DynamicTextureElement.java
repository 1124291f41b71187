package com.peldevia.launcher3d.theme.inside.mix.menu;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;

/**
 * A texture made from a theme image by name. When its element changes theme the texture is
 * loaded again and the reload runnable runs, so holders of the old id can pick up the new one.
 */
public class DynamicTextureElement extends TextureElement {

    public final String name;
    private final int requestWidth;
    private final int requestHeight;
    private Runnable reloadThemeRunnable;

    public DynamicTextureElement(String name, int width, int height) {
        super(0, true);
        this.name = name;
        this.requestWidth = width;
        this.requestHeight = height;
    }

    public void setReloadThemeRunnable(Runnable runnable) {
        reloadThemeRunnable = runnable;
    }

    public void load(ThemeDescription description) {
        Bitmap bitmap = description.getBitmap(name, requestWidth, requestHeight);
        if (bitmap != null) {
            EngineState.getRenderer().uploadTexture(this, bitmap);
            bitmap.recycle();
        }
    }

    public void reload(ThemeDescription description) {
        if (id != 0) {
            EngineState.getRenderer().deleteTexture(this);
        }
        load(description);
        if (reloadThemeRunnable != null) {
            reloadThemeRunnable.run();
        }
    }
}
