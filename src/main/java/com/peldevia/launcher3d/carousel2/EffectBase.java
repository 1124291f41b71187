/*
 * Base for a selectable effect, with hooks that rendering code overrides: preview texture access
 * delegated to SelectableItem, size tracking, draw hooks and show and hide callbacks. updateSize
 * compares the screen size it saw on its previous call with ScreenLayout's current size, calls
 * onResize only when they differ, and then always calls onUpdate. The defaults draw the container
 * normally, report the effect as not full-screen, and fade the frame sprite in as the container's
 * progress grows.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;

public class EffectBase extends SelectableItem {
    /**
     * Starts at the screen size at construction time, so the first updateSize calls onResize only
     * if the size has changed since then.
     */
    private float lastWidth = ScreenLayout.screenWidth;
    private float lastHeight = ScreenLayout.screenHeight;

    /**
     * Marks the effect as new in the effect menu until the menu is hidden.
     */
    private boolean marked = false;

    public EffectBase(int id, int style, boolean enabled) {
        super(id, style, enabled);
    }

    public boolean isMarked() {
        return marked;
    }

    public void showTip() {
        marked = true;
    }

    /**
     * Clears the mark that showTip sets; nothing else in this class changes it.
     */
    public void stopPreview() {
        marked = false;
    }

    public TextureElement getPreviewTexture(int width, int height) {
        return getTexture(width, height);
    }

    public void releasePreview() {
        releaseTexture();
    }

    public void onChangeSize(float width, float height) {
    }

    public boolean needsDraw() {
        return true;
    }

    public void onPrepare(ItemContainer container, float value) {
    }

    public void drawView(ItemContainer container, float value) {
        container.dispatchDraw();
    }

    public void onPrepareDraw() {

    }

    public void updateSize() {
        if (ScreenLayout.screenWidth != lastWidth || ScreenLayout.screenHeight != lastHeight) {
            lastWidth = ScreenLayout.screenWidth;
            lastHeight = ScreenLayout.screenHeight;
            onResize(lastWidth, lastHeight);
        }
        // onUpdate runs on every updateSize call, whether or not the size changed.
        onUpdate();
    }

    public void onUpdate() {

    }

    public void onResize(float width, float height) {

    }

    public boolean isFullscreen() {
        return false;
    }

    // frame alpha grows with the container's progress, capped at 255
    public boolean applyAlpha(ItemContainer effectView, NineSliceSprite frameSprite) {
        // Progress is multiplied by 700 and its absolute value taken, so negative progress fades
        // in the same way; for example, progress 0.2 gives alpha 140, and anything from about 0.36
        // upward is clamped to 255.
        float alpha = Math.abs(effectView.progress * 700);
        frameSprite.alpha(alpha > 255 ? 255 : alpha);
        return true;
    }

    public void onShowView(ItemContainer container, boolean animated) {

    }

    public void onHideView(ItemContainer container, boolean animated) {

    }
}
