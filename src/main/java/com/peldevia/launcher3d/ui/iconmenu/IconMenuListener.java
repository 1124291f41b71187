/*
 * Marker type with no methods, held by IconMenuLayer as its listener.
 */
package com.peldevia.launcher3d.ui.iconmenu;

public interface IconMenuListener {
}
