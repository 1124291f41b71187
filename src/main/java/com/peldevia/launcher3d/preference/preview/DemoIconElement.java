/*
 * Holds one demo icon as a reference-counted texture. loadIcon adds a holder and, when no texture
 * exists yet, draws a shortcut bitmap labelled "Example App" at the display icon size and uploads
 * it. unloadIcon drops a holder and deletes the texture when the count reaches zero. DemoIconGroup
 * and ScrollPreview each take holds through DemoIcons.
 */
package com.peldevia.launcher3d.preference.preview;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.utils.MathUtils;

public class DemoIconElement extends TextureElement {
    public int iconRes;
    final DemoIcons owner;
    /**
     * Previews holding the texture; it is deleted when the last one lets go.
     */
    private int users;

    public DemoIconElement(DemoIcons owner, int iconRes) {
        // Starts with id 0, which loadIcon and unloadIcon read as "no texture".
        super(0,false);
        this.owner = owner;
        this.iconRes = iconRes;
    }

    public void loadIcon() {
        this.users++;
        // Example: ScrollPreview's load makes users 1 and uploads; DemoIconGroup's load then makes
        // users 2 and uploads nothing.
        if(this.id == 0) {
            Bitmap bitmap = LauncherShortcutStandardInfo.createTextureBitmap(null, "Example App", MathUtils.loadScaledBitmap(this.iconRes, IconConfig.DisplayConfig.iconWidth, IconConfig.DisplayConfig.iconHeight), IconConfig.DisplayConfig, IconConfig.DisplayConfig.iconWidth, IconConfig.DisplayConfig.iconHeight, false);
            EngineState.getRenderer().uploadTexture(this, bitmap);
            // The bitmap is recycled right after upload, so the renderer must not keep a reference
            // to it.
            bitmap.recycle();
        }

    }

    /**
     * Does nothing if the texture is not loaded or another preview still holds it.
     */
    public void unloadIcon() {
        // Keeps the count from going below zero on an extra unload.
        if(this.users > 0) {
            this.users--;
        }
        if(this.users == 0 && this.id != 0) {
            EngineState.getRenderer().deleteTexture(this);
        }

    }
}
