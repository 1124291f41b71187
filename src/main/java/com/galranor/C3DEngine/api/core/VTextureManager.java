package com.galranor.C3DEngine.api.core;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.element.TextureElement;

/**
 * Texture operations offered to widgets; the engine's texture manager implements it.
 */
public interface VTextureManager {
    TextureElement createTexture(Bitmap bitmap, boolean hasAlpha);

    void deleteTexture(TextureElement texture);
}
