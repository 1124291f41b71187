package com.galranor.C3DEngine.ui.widget;

/**
 * Told by a RadioGroup when the user picks another button.
 */
public abstract class OnSelectionChangeListener {
    public abstract void onSelectionChanged(int index);
}
