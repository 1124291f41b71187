package com.galranor.C3DEngine.ui.widget;

/**
 * Told by a CheckBox2 when the user toggles it.
 */
public abstract class OnCheckedChangeListener {
    public abstract boolean onCheckedChanged(boolean checked);
}
