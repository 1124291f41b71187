/*
 * Base callback whose empty onUpdate subclasses override for node updates.
 */
package com.peldevia.launcher3d.manager.tips;

public class TipListener {
    public void onUpdate() {
    }
}
