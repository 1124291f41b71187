/*
 * A square quad whose radius is set by its distance to a shared circle, so it just touches that
 * circle; getCurvedX gives the x of the touching point.
 */
package com.peldevia.launcher3d.page.curl;

import com.galranor.C3DEngine.api.primitives.VRectangle;

public class CurlRect extends VRectangle {

    /**
     * The value passed in becomes the radius, so 128 makes a quad 256 wide until setPosition
     * resizes it.
     */
    public CurlRect(float twoRadius, Point3D curve) {
        super(twoRadius, twoRadius);
        setRadius(twoRadius);
        this.curve = curve;
    }

    public void setCurve(Point3D curve) {
        this.curve = curve;
    }

    private float height = 0;

    private float width = 0;

    public void setSize(float width, float height) {
        this.height = height;
        this.width = width;
        halfHeight = height / 2;
        halfWidth = width / 2;
        this.point().setPX(0, halfWidth, -halfHeight, 0);
        this.point().setPX(1, -halfWidth, -halfHeight, 0);
        this.point().setPX(2, halfWidth, halfHeight, 0);
        this.point().setPX(3, -halfWidth, halfHeight, 0);
        updatePointsVBO();
    }

    private float halfWidth = 0;

    private float halfHeight = 0;

    public float radius = 0;

    private Point3D curve;

    public void setRadius(float radius) {
        this.radius = radius;
        setSize(this.radius * 2, this.radius * 2);
    }

    /**
     * With curve (0, 106.6, 91.6), x = -192 gives distance 219.6 and radius 128, while x = 0 gives
     * radius 15.
     */
    public void setPosition(float x) {
        float dx = curve.posX - x;
        float dy = curve.posY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        setRadius(distance - curve.posZ);
        position().x = x;
    }

    /**
     * After setPosition, posZ + radius equals the centre distance, so this returns the touching
     * point's x. For example, x = -144 gives radius 87.6 and a result of about -73.6.
     */
    public float getCurvedX() {
        float d = curve.posZ + radius;
        float dx = Math.abs(radius * position().x / d);
        return position().x < 0 ? position().x + dx
                : position().x - dx;
    }
}
