/*
 * Four constants; their ordinals follow declaration order, HIDING at 0 through SHOWN at 3.
 */
package com.peldevia.launcher3d.plugin.themepicker;

enum MenuState {
    HIDING, HIDDEN, SHOWING, SHOWN;
}
