/*
 * Callback that receives the colour value chosen in the colour picker.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

/**
 * 颜色选择器回调
 */
public interface ColorPickListener {
    boolean onColorPicked(int color);

}
