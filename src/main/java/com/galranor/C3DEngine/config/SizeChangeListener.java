package com.galranor.C3DEngine.config;

/**
 * Told by EngineCache when the scene bounds change size.
 */
public interface SizeChangeListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
