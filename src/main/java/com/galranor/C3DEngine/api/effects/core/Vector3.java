package com.galranor.C3DEngine.api.effects.core;

/**
 * A point or direction of a mesh modifier.
 */
public class Vector3 {
    public float x, y, z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
