/*
 * Eases animation progress with the curve (t-1)^5+1, which moves fast at first and flattens near
 * the end.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.view.animation.Interpolator;

/**
 * Ease out quint interpolator for the sliding menu.
 * 
 */
public class EaseOutQuintInterpolator implements Interpolator {
    final SildingMenuLayout menuLayout;

    protected EaseOutQuintInterpolator(SildingMenuLayout menuLayout) {
        super();
        this.menuLayout = menuLayout;
    }

    @Override
    public float getInterpolation(float t) {
        // t=0 gives 0, t=1 gives 1, and t=0.5 gives 0.96875.
        return (float) Math.pow(t - 1.0f, 5.0) + 1.0f;
    }

}
