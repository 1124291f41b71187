package com.galranor.C3DEngine.ui.widget;

/**
 * Told when a settings row is tapped.
 */
public abstract class OnClickListener {
    public abstract void onClick();
}
