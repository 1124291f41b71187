/*
 * Holds a 2D position, a direction vector (dx, dy), offsets, a scale and an index, and rotates the
 * position and the direction together.
 */
package com.peldevia.launcher3d.widget.alarm.model;

public class Transform2D
{
    public float scale = 1.0F;
    public int index;
    public double x;
    public double y;
    
    public double offsetX = 0.0;
    public double offsetY = 0.0;
    public double offsetZ = 0.0;
    
    public double dx = 0.0;
    public double dy = 0.0;
    
    /**
     * Rotates by -radian about the origin: for radian = π/2, (1, 0) becomes (0, -1).
     */
    public void rotate(double radian)
    {
        double cos = Math.cos(radian);
        double sin = Math.sin(radian);
        
        double ndx = dx * cos + dy * sin;
        double ndy = dx * -sin + dy * cos;
        dx = ndx;
        dy = ndy;
        
        double nx = x * cos + y * sin;
        double ny = x * -sin + y * cos;
        x = nx;
        y = ny;
    }
}
