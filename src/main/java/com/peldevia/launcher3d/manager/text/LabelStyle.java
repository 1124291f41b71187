package com.peldevia.launcher3d.manager.text;

/**
 * How a shortcut label is drawn.
 */
public class LabelStyle {
    public int textSize;
    public boolean bold;
    public boolean shadow;
    public boolean roundBackground;
    public int backgroundColor;
}
