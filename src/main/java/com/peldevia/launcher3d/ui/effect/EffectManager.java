package com.peldevia.launcher3d.ui.effect;

import com.peldevia.launcher3d.cache.CachedPage;

/**
 * Draws the page behind scrolling content or a menu bar: begin draws it, and the content drawn
 * between begin and end stays on screen over it, where its touch boxes are taken.
 */
public class EffectManager {

    public void begin(CachedPage page) {
        page.dispatchDraw();
    }

    public void end() {
    }

    public void beginCache(CachedPage page) {
        this.begin(page);
    }

    public void endCache() {
        this.end();
    }
}
