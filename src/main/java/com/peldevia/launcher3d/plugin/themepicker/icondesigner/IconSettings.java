/*
 * Plain mutable holder for one icon's settings; enabled starts false and icon starts null until
 * assigned.
 */
package com.peldevia.launcher3d.plugin.themepicker.icondesigner;

import android.graphics.Bitmap;

public class IconSettings {

    public String label;
    public int size;

    public boolean enabled = false;

    public Bitmap icon = null;

    public String path;

    public String styleName;
    public float scale;
}
