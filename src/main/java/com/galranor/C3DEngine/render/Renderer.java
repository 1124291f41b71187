package com.galranor.C3DEngine.render;

/**
 * The owner of materials, told when one of them changes.
 */
public interface Renderer {

    void onMaterialChanged();
}
