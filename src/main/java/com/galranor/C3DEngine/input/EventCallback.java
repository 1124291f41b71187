package com.galranor.C3DEngine.input;

/**
 * A callback without arguments.
 */
public abstract class EventCallback {
    public abstract void onEvent();
}
