/*
 * Holds a frame rate, defaulting to 30, and a frame count starting at zero.
 */
package com.peldevia.launcher3d.manager.frame;

public class FrameConfig
{
	private int frameRate = 30;
	private int frameCount = 0;
}
