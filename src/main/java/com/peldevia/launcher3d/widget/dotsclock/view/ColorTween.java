/*
 * Tween that fades an Item3d's RGB colour from its current value to a set end colour and always
 * forces alpha to 255.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import android.graphics.Color;

import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;

class ColorTween extends Tween {
    final DotGrid owner;
    boolean first = true;
    int startRed, endRed, startGreen, endGreen, startBlue, endBlue;
    int startColor = -1, endColor = -1;

    ColorTween(DotGrid me) {
        this.owner = me;
    }

    @Override
    public void onStep(float progress) {
        // The start colour is read on the first step rather than at creation, so a delayed tween
        // starts from the colour the item has when it actually begins.
        if (first) {
            setStartColor(((Item3d) getTag()).color.color);
            first = false;
        }
        applyInterpolation(progress);
    }

    /**
     * Each channel is interpolated linearly, so red 0 to 200 at progress 0.5 gives 100.
     */
    private void applyInterpolation(float interp) {
        int newRed = (int) (startRed + (endRed - startRed) * interp);
        int newGreen = (int) (startGreen + (endGreen - startGreen) * interp);
        int newBlue = (int) (startBlue + (endBlue - startBlue) * interp);
        ((Item3d) getTag()).color.set(255, newRed, newGreen, newBlue);
    }

    private void setStartColor(int color) {
        startColor = color;
        startRed = Color.red(color);
        startGreen = Color.green(color);
        startBlue = Color.blue(color);
    }

    public void setEndColor(int color) {
        endColor = color;
        endRed = Color.red(color);
        endGreen = Color.green(color);
        endBlue = Color.blue(color);
    }
}
