package com.galranor.C3DEngine.config;

/**
 * Told by EngineCache of the new scene bounds.
 */
public interface LayoutListener {
    void onLayout(int left, int top, int right, int bottom);
}
