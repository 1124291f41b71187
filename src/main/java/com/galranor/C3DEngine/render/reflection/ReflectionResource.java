package com.galranor.C3DEngine.render.reflection;

/**
 * Something a reflection holds on to while it shows, freed when the reflection is released.
 */
public interface ReflectionResource {

    void release();
}
