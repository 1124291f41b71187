package com.galranor.C3DEngine.view;

/**
 * The host of a SceneRenderer, told when the first surface size is known and the scene is ready.
 */
public interface GameEngine {

    void onSurfaceReady();
}
