/*
 * Callback that LassoMenu.hide invokes with the chosen sector, or -1 when cancelled.
 */
package com.peldevia.launcher3d.guide;

public interface SectorListener {
    void onSectorSelected(int sector);
}
