package com.galranor.C3DEngine.view;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * The texture manager behind EngineState.getRenderer(): creates, uploads and deletes the GL
 * textures of TextureElements through the SceneRenderer. Calls must come from the GL thread. An
 * element with id 0 holds no texture.
 */
public class SceneGraph implements VTextureManager {

    /**
     * Puts the bitmap into the element's texture: a new texture when it has none or the size
     * changed, otherwise the pixels are replaced in place. The bitmap stays the caller's.
     */
    public void uploadTexture(TextureElement texture, Bitmap bitmap) {
        SceneRenderer renderer = EngineState.getScene();
        if (texture.id != 0 && texture.width == bitmap.getWidth() && texture.height == bitmap.getHeight()) {
            renderer.updateTexture(texture.id, bitmap, 0, 0);
        } else {
            if (texture.id != 0) {
                renderer.deleteTexture(texture.id);
            }
            texture.id = renderer.createTextureFromBitmap(bitmap, texture.hasAlpha);
        }
        texture.width = bitmap.getWidth();
        texture.height = bitmap.getHeight();
    }

    public void loadTexture(TextureElement texture, Bitmap bitmap) {
        uploadTexture(texture, bitmap);
    }

    public void uploadBitmap(TextureElement texture, Bitmap bitmap) {
        uploadTexture(texture, bitmap);
    }

    public void updateTexture(TextureElement texture, Bitmap bitmap) {
        uploadTexture(texture, bitmap);
    }

    public void updateTextureBitmap(TextureElement texture, Bitmap bitmap) {
        uploadTexture(texture, bitmap);
    }

    /** Uploads into texture, or into a new element when texture is null, and returns it. */
    public TextureElement updateTexture(TextureElement texture, Bitmap bitmap, boolean hasAlpha) {
        if (texture == null) {
            texture = new TextureElement(0, hasAlpha);
        }
        uploadTexture(texture, bitmap);
        return texture;
    }

    @Override
    public TextureElement createTexture(Bitmap bitmap, boolean hasAlpha) {
        return updateTexture(null, bitmap, hasAlpha);
    }

    public TextureElement loadTexture(Bitmap bitmap, boolean hasAlpha) {
        return createTexture(bitmap, hasAlpha);
    }

    /** A texture of the given size whose pixels are undefined until written. */
    public TextureElement createTexture(int width, int height, boolean hasAlpha) {
        TextureElement texture = new TextureElement(0, hasAlpha);
        texture.id = EngineState.getScene().createTexture(width, height, hasAlpha);
        texture.width = width;
        texture.height = height;
        return texture;
    }

    public TextureElement createBlankTexture(int width, int height, boolean hasAlpha) {
        return createTexture(width, height, hasAlpha);
    }

    /** Decodes the drawable resource and uploads it. */
    public void loadTexture(TextureElement texture, int resId) {
        Bitmap bitmap = MathUtils.decodeBitmap(resId);
        uploadTexture(texture, bitmap);
        bitmap.recycle();
    }

    /** Decodes the drawable resource at width × height and uploads it. */
    public void loadTexture(TextureElement texture, int resId, int width, int height) {
        Bitmap bitmap = MathUtils.decodeBitmap(resId, width, height);
        uploadTexture(texture, bitmap);
        bitmap.recycle();
    }

    public void addTexture(TextureElement texture, int resId, int width, int height) {
        loadTexture(texture, resId, width, height);
    }

    /** Frees the element's texture; the element can be uploaded again later. */
    @Override
    public void deleteTexture(TextureElement texture) {
        if (texture.id != 0) {
            EngineState.getScene().deleteTexture(texture.id);
            texture.id = 0;
        }
    }

    public void releaseTexture(TextureElement texture) {
        deleteTexture(texture);
    }

    public void removeTexture(TextureElement texture) {
        deleteTexture(texture);
    }

    public void unloadTexture(TextureElement texture) {
        deleteTexture(texture);
    }
}
