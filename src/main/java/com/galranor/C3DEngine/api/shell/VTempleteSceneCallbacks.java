package com.galranor.C3DEngine.api.shell;

import com.galranor.C3DEngine.input.KeyEventListener;

/**
 * Links a widget scene to the launcher: mThis gets the scene's key events, vTarget is the key
 * handler the launcher shows the scene with.
 */
public class VTempleteSceneCallbacks {
    public KeyEventListener mThis;
    public final Object vTarget = new SceneKeyHandler(this);
}
