/*
 * A mutable float triple with in-place rotations. Each rotateDegressX/Y/Z turns degrees into
 * radians with DEG and computes both new coordinates from the old ones before assigning, so
 * neither update sees the other's result. rotateAll applies them in z, x, y order; clone and
 * subtract always return new instances.
 */
package com.galranor.C3DEngine.api.element;

/**
 * x, y, z triple used for positions, rotations (degrees) and scales.
 */
public class Number3d {

    /** Scratch values shared by callers on the GL thread; never hold on to them. */
    public static final Number3d TEMPNUMBER3D = new Number3d();
    public static final Number3d TEMPNUMBER3D4 = new Number3d();

    /**
     * Degrees-to-radians factor, about 0.01745.
     */
    private static final float DEG = (float) (Math.PI / 180.0);

    public float x;
    public float y;
    public float z;

    public Number3d() {
        x = 0;
        y = 0;
        z = 0;
    }

    public Number3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setAll(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setAllFrom(Number3d other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public void reset() {
        setAll(0, 0, 0);
    }

    @Override
    public Number3d clone() {
        return new Number3d(x, y, z);
    }

    public boolean compare(Number3d other) {
        // Uses exact float equality, so values that differ only by rounding are unequal, and a NaN
        // component never matches.
        return x == other.x && y == other.y && z == other.z;
    }

    public void rotateDegressX(float angle) {
        float c = (float) Math.cos(angle * DEG);
        float s = (float) Math.sin(angle * DEG);
        // Example: (0,1,0) turned 90 degrees gives c≈0 and s=1, so ny≈0 and nz=1; +y turns toward
        // +z.
        float ny = y * c - z * s;
        float nz = y * s + z * c;
        y = ny;
        z = nz;
    }

    public void rotateDegressY(float angle) {
        float c = (float) Math.cos(angle * DEG);
        float s = (float) Math.sin(angle * DEG);
        // Example: (1,0,0) turned 90 degrees gives nx≈0 and nz=-1, so +x turns toward -z.
        float nx = x * c + z * s;
        float nz = -x * s + z * c;
        x = nx;
        z = nz;
    }

    public void rotateDegressZ(float angle) {
        float c = (float) Math.cos(angle * DEG);
        float s = (float) Math.sin(angle * DEG);
        // Example: (1,0,0) turned 90 degrees gives nx≈0 and ny=1, so +x turns toward +y.
        float nx = x * c - y * s;
        float ny = x * s + y * c;
        x = nx;
        y = ny;
    }

    /**
     * Rotates by rotation.z, then rotation.x, then rotation.y degrees, as a SceneObject turns its
     * points.
     */
    public void rotateAll(Number3d rotation) {
        // Zero angles are skipped, which saves the trig calls and their rounding. The order still
        // matters because rotations about different axes do not commute.
        if (rotation.z != 0) rotateDegressZ(rotation.z);
        if (rotation.x != 0) rotateDegressX(rotation.x);
        if (rotation.y != 0) rotateDegressY(rotation.y);
    }

    public static Number3d subtract(Number3d a, Number3d b) {
        return new Number3d(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
