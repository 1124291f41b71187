/*
 * Single refresh callback that ShortcutTracker calls on each listener after a rebuild.
 */
package com.peldevia.launcher3d.manager.app;

public interface Refreshable {
    void refresh();
}
