package com.galranor.C3DEngine.input;

/**
 * Told by EngineCache when the scene bounds change while a picker is shown.
 */
public interface PickerCallback {
    void onBoundsChanged(int left, int top, int right, int bottom);
}
