/*
 * A mutable u, v pair; the no-argument constructor leaves both at zero.
 */
package com.galranor.C3DEngine.api.element;

/**
 * One texture coordinate.
 */
public class Uv {

    public float u;
    public float v;

    public Uv() {
    }

    public Uv(float u, float v) {
        this.u = u;
        this.v = v;
    }
}
