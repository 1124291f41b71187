package com.galranor.C3DEngine.config;

/**
 * Told by EngineCache of the new screen frame: its bottom-left corner and size.
 */
public interface FrameListener {
    void onFrame(int x, int y, int width, int height);
}
