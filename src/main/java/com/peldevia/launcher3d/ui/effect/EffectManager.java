package com.peldevia.launcher3d.ui.effect;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.cache.CachedPage;
import com.peldevia.launcher3d.effect.framebuffer.FrameBuffer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

/**
 * Draws scrolling content through a cached page: between begin and end everything lands in the
 * page's texture, and end then draws the page with its effect.
 */
public class EffectManager {
    private final ArrayList<CachedPage> pages = new ArrayList<>();
    private FrameBuffer frameBuffer;

    public void begin(CachedPage page) {
        final int width = (int) page.getWidth();
        final int height = (int) page.getHeight();
        if (page.textures().size() == 0) {
            page.textures().addElement(EngineState.getRenderer().createBlankTexture(width, height, false));
        }
        if (this.frameBuffer == null || this.frameBuffer.width != width || this.frameBuffer.height != height) {
            if (this.frameBuffer != null) {
                ManagerRegistry.frameBufferManager.delete(this.frameBuffer);
            }
            this.frameBuffer = ManagerRegistry.frameBufferManager.create(width, height);
        }
        ManagerRegistry.frameBufferManager.beginOffscreen(this.frameBuffer, page.textures().get(0).textureElement);
        this.pages.add(page);
    }

    public void end() {
        if (this.pages.isEmpty()) {
            return;
        }
        final CachedPage page = this.pages.remove(this.pages.size() - 1);
        ManagerRegistry.frameBufferManager.endOffscreen();
        page.dispatchDraw();
    }

    public void beginCache(CachedPage page) {
        this.begin(page);
    }

    public void endCache() {
        this.end();
    }
}
