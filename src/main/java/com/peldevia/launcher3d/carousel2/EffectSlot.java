/*
 * One render slot in EffectManager's pool, holding an owner reference and a screen-sized blank
 * texture that is created on first use. release clears the owner, frees the texture, and releases
 * EffectManager's cached frame buffer once no slot in the pool holds a texture.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;

public class EffectSlot {
    public Object owner;
    public TextureElement texture;

    public void ensureTexture() {
        if (texture == null) {
            texture = EngineState.getRenderer().createBlankTexture(
                    ScreenLayout.screenWidth, ScreenLayout.screenHeight, false);
        }
    }

    public void release() {
        owner = null;
        if (texture != null) {
            EngineState.getRenderer().releaseTexture(texture);
        }
        texture = null;

        // Stays true only if every slot in EffectManager's pool has no texture.
        boolean flag = true;
        for (EffectSlot sl : EffectManager.effects) {
            if (sl.texture != null) {
                flag = false;
                break;
            }
        }

        if (flag) {
            EffectManager.releaseCachedTexture();
        }
    }
}
