package com.galranor.C3DEngine.ui.widget;

/**
 * Run when an ActionItem is tapped.
 */
public abstract class ActionHandler {
    public abstract void onAction();
}
