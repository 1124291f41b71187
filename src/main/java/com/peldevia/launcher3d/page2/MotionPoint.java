/*
 * A point that eases toward a target: each moveTowardTarget call covers the fraction speed of the
 * remaining distance on every axis.
 */
package com.peldevia.launcher3d.page2;

class MotionPoint {
    final PageElement page;
    public float speed;

    public MotionPoint(PageElement page, float x, float y, float z) {
        this.page = page;
        this.speed = 1f;
        this.lastIndex = 0;
        this.frameCount = 0;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.tileX = 0;
        this.tileY = 0;
    }

    public float posX;
    public float posY;
    public float posZ;

    public int tileX;

    public int tileY;

    public int lastIndex;

    public int frameCount;

    public float targetX;

    public float targetY;

    public float targetZ;

    /**
     * With the default speed of 1 the point reaches the target in one call. With speed 0.25, going
     * from 0 toward 100 gives 25, then 43.75. The targets are 0 until set.
     */
    public void moveTowardTarget() {
        this.posX += (this.targetX - this.posX) * this.speed;
        this.posY += (this.targetY - this.posY) * this.speed;
        this.posZ += (this.targetZ - this.posZ) * this.speed;
    }

    /**
     * Unlike the first constructor, which leaves tileX and tileY at 0, this one stores the given
     * tile coordinates.
     */
    public MotionPoint(PageElement page, float x, float y, float z, int tileX, int tileY) {
        this.page = page;
        this.speed = 1f;
        this.lastIndex = 0;
        this.frameCount = 0;
        this.tileX = tileX;
        this.tileY = tileY;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }
}
