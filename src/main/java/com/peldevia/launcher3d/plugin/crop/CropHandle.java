/*
 * Result of a crop hit test: an edge handle, the interior, or nothing.
 */
package com.peldevia.launcher3d.plugin.crop;

enum CropHandle {
    CENTER, NULL, TOP, LEFT, RIGHT, BOTTOM

}
