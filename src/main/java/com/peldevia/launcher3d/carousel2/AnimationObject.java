package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * The scroll progression the desktop effects animate from.
 */
public class AnimationObject {

    /**
     * Every page back at rest, so no effect keeps drawing a half-turned page.
     */
    public static void clearProgression() {
        if (ManagerRegistry.workspace == null || ManagerRegistry.workspace.pageList == null) {
            return;
        }
        for (final ItemContainer page : ManagerRegistry.workspace.pageList) {
            page.progress = 0.0f;
            page.active = 0.0f;
            page.distance = 0.0f;
            page.scrollOffset = 0.0f;
        }
    }
}
