package com.peldevia.launcher3d.effect.framebuffer;

/**
 * Handles of a framebuffer object and its depth renderbuffer, with their size.
 */
public class FrameBuffer {
    /**
     * Each handle is 0 until create fills it in.
     */
    public int fbo;
    public int rbo;
    public int width;
    public int height;
}
