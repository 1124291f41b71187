package com.galranor.C3DEngine.ui.widget;

/**
 * Told by a SeekBar of each value its thumb passes.
 */
public abstract class SeekBarListener {

    /**
     * Called before the first value change of a drag.
     */
    public void onStartTracking() {
    }

    public abstract boolean onValueChanged(int value);
}
