/*
 * Represents one stack slot of FrameBufferManager, pairing a framebuffer with its color texture.
 * owner is fixed at creation, while buffer and texture are reassigned on reuse and nulled by
 * clear.
 */
package com.peldevia.launcher3d.effect.framebuffer;

import com.galranor.C3DEngine.api.element.TextureElement;

class RenderTargetEntry {
    final FrameBufferManager owner;
    public FrameBuffer buffer;
    public TextureElement texture;

    public RenderTargetEntry(FrameBufferManager owner, FrameBuffer frameBuffer, TextureElement textureTarget){
        this.owner = owner;
        this.buffer = frameBuffer;
        this.texture = textureTarget;
    }

    public void clear() {
        buffer = null;
        texture = null;
    }
}
