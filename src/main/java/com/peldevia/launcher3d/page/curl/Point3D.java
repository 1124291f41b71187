/*
 * Stores x and y as a circle's centre and z as its radius. With this circle on the x axis and p2's
 * on the y axis, projectX and projectY give the point where the two circles touch.
 */
package com.peldevia.launcher3d.page.curl;

public class Point3D {

    public Point3D(float x, float y, float z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public float posX;

    public float posY;

    public float posZ;

    public float projectX(Point3D p2) {
        float d = p2.posZ + posZ;
        float dx = Math.abs(posZ * posX / d);
        return posX < 0 ? posX + dx
                : posX - dx;
    }

    public float projectY(Point3D p2) {
        float d = p2.posZ + posZ;
        float dy = Math.abs(posZ * p2.posY / d);
        return p2.posY < 0 ? -1 * dy : dy;
    }
}
