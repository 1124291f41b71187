/*
 * Holds the per-flake motion state that SnowEffect fills in and reads each draw.
 */
package com.peldevia.launcher3d.effect;

class SnowFlake {
    float amplitude;
    float baseX;
    float resetY;
    float startY;
    float scale = 1;
    float alpha = 1;
    float speed = 1;
    double startAngle = 0;
    double angleStep;
}
