/*
 * Card-sized mesh that shows a drawable resource as a texture; it loads the texture lazily in
 * onDrawStart and releases it on request.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.GridMesh;

class TextureQuad extends GridMesh {
    private TextureElement texture;
    /**
     * Resource id to load; loading is skipped while it is 0, and a texture id of 0 means nothing
     * is loaded yet.
     */
    private int mode = -1;

    public TextureQuad() {
        super(TitledItem.WIDTH, TitledItem.HEIGHT, false);
        calAABB(1.1F, 1.1F, 1.0F);
        texture = new TextureElement(0, false);
        textures().addElement(texture);
    }

    public void setMode(int mode) {
        // Frees any loaded texture before switching to the new resource.
        releaseTexture();
        this.mode = mode;
    }

    @Override
    public void onDrawStart() {
        if (mode != 0 && texture.id == 0) {
            EngineState.getRenderer().loadTexture(texture, mode);
        }
    }

    public void releaseTexture() {
        if (texture.id != 0) {
            EngineState.getRenderer().releaseTexture(texture);
        }
    }
}
