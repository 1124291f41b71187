package com.peldevia.launcher3d.manager.app;

/**
 * Callbacks of the shortcut registry's items.
 */
public class CallbackHub {
}
