/*
 * Pairs a tip id with whether that tip may still be shown.
 */
package com.peldevia.launcher3d.manager.tips;

class TipState {
    public boolean enabled;
    public int id;

    public TipState(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }
}
