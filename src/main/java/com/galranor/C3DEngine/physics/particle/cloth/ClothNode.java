package com.galranor.C3DEngine.physics.particle.cloth;

/**
 * One point of a cloth: its position, where it was the step before, and the force gathered for the
 * next step. A node not movable along an axis keeps its coordinate there.
 */
public class ClothNode {
    public float x, y, z;
    public float oldX, oldY, oldZ;
    public float forceX, forceY, forceZ;
    public boolean movableX = true;
    public boolean movableY = true;
    public boolean movableZ = true;

    public ClothNode(float x, float y, float z) {
        this.x = oldX = x;
        this.y = oldY = y;
        this.z = oldZ = z;
    }

    public void addForce(float fx, float fy, float fz) {
        forceX += fx;
        forceY += fy;
        forceZ += fz;
    }

    /**
     * Verlet step: keeps the velocity of the last step, damped, and adds the gathered force.
     */
    public void step(float damping) {
        if (movableX) {
            float nx = x + (x - oldX) * damping + forceX;
            oldX = x;
            x = nx;
        }
        if (movableY) {
            float ny = y + (y - oldY) * damping + forceY;
            oldY = y;
            y = ny;
        }
        if (movableZ) {
            float nz = z + (z - oldZ) * damping + forceZ;
            oldZ = z;
            z = nz;
        }
        forceX = forceY = forceZ = 0;
    }

    /**
     * Moves the node along the axes it may move on.
     */
    public void move(float dx, float dy, float dz) {
        if (movableX) x += dx;
        if (movableY) y += dy;
        if (movableZ) z += dz;
    }
}
