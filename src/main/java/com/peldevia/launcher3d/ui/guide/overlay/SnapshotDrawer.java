/*
 * Renders a screen-sized source texture into a smaller offscreen copy held in the public texture
 * field. draw works out the target size, then on the first call or when the divisor changes it
 * replaces both the GPU texture and the frame buffer. It then draws a full-screen quad carrying
 * the source into the frame buffer bound to that texture. Later calls with the same divisor reuse
 * both.
 */
package com.peldevia.launcher3d.ui.guide.overlay;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.effect.framebuffer.FrameBuffer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Keeps a reduced copy of a screen snapshot in its own texture, for menus drawn over a still of
 * the desktop.
 */
public class SnapshotDrawer {
    /**
     * Callers may hold this object: on a resize only its id, width and height are overwritten in
     * place, so references to it stay valid.
     */
    public TextureElement texture = new TextureElement(0, false);
    private FrameBuffer frameBuffer;
    private GridMesh quad;
    private int divisor;

    /**
     * Draws source into texture at 1/divisor of the screen size.
     */
    public void draw(TextureElement source, int divisor) {
        // Integer division, e.g. 1080 / 4 = 270; the floor of 1 stops a divisor wider than the
        // screen from asking for a zero-size texture.
        final int width = Math.max(1, ScreenLayout.screenWidth / divisor);
        final int height = Math.max(1, ScreenLayout.screenHeight / divisor);
        if (this.texture.id == 0 || this.divisor != divisor) {
            if (this.texture.id != 0) {
                EngineState.getRenderer().deleteTexture(this.texture);
            }
            final TextureElement blank = EngineState.getRenderer().createBlankTexture(width, height, false);
            this.texture.id = blank.id;
            this.texture.width = blank.width;
            this.texture.height = blank.height;
            if (this.frameBuffer != null) {
                ManagerRegistry.frameBufferManager.delete(this.frameBuffer);
            }
            this.frameBuffer = ManagerRegistry.frameBufferManager.create(width, height);
            this.divisor = divisor;
        }
        if (this.quad == null) {
            this.quad = new GridMesh(ScreenLayout.screenWidth, ScreenLayout.screenHeight, false);
            this.quad.useVBO(false);
        }
        // The source is swapped in on every call, so the quad carries only this call's texture.
        this.quad.textures().clear();
        this.quad.textures().addElement(source);
        // Between begin and end the quad is drawn into the frame buffer targeting texture, not
        // onto the screen.
        ManagerRegistry.frameBufferManager.beginOffscreen(this.frameBuffer, this.texture);
        this.quad.dispatchDraw();
        ManagerRegistry.frameBufferManager.endOffscreen();
    }
}
