/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.peldevia.launcher3d.manager.wallpaper;

public interface Refreshable {
    void refresh();
}
