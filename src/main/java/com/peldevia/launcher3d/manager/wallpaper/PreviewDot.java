/*
 * Animates one button item as a drifting particle. It starts with a random position, scale and
 * alpha taken from the owner's bounds. Each move() then steps it in +x and +y until it passes the
 * margin, when it is respawned below the bottom edge with a new speed.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.api.primitives.button.VButtonItem;

public class PreviewDot {
    VButtonItem button;
    float posX = 0.0F;
    float posY = 0.0F;
    float initialOffset = 0.0F;
    float stepX = 0.0F;
    float stepY = 0.0F;
    float baseOffset = 0.0F;
    float divisor = 3.2962964F;
    float margin = 50.0F;
    final LivingWallpaperPreview owner;

    public PreviewDot(LivingWallpaperPreview owner, VButtonItem button) {
        this.owner = owner;
        this.button = button;
        button.alpha(owner.randomRange(50.0F, 100.0F, false));
        posX = owner.randomRange(-owner.halfWidth, owner.halfWidth, true);
        posY = owner.randomRange(-owner.halfHeight, owner.halfHeight, true);
        float scale = owner.randomRange(0.1F, 0.9F, false);
        button.scale().setAll(scale, scale, scale);
        button.setTextureAllAndMathSizePX(0, 0, 1, 1);
        button.updateAll();
        randomizeSpeed();
    }

    /**
     * stepY comes from randomRange(0.3, 0.8), so it lies in [0.3, 1.1); stepX is stepY divided by
     * divisor, so 0.66 gives about 0.2.
     */
    private void randomizeSpeed() {
        stepY = owner.randomRange(0.3F, 0.8F, false);
        stepX = stepY / divisor;
    }

        public void move() {
            posX += stepX;
            posY += stepY;
            this.button.position().pxX(posX);
            this.button.position().pxY(posY);
            this.button.updateAll();
            // Once the dot leaves the top or right edge, restart it below the bottom edge
            if (this.posX > owner.halfWidth + margin || this.posY > owner.halfHeight + margin) {
                // New x lies between -(width + margin) and 0, and new y between -2(halfHeight +
                // margin) and -(halfHeight + margin), both following randomRange's
                // min-plus-fraction-of-max rule.
                this.posX = this.owner.randomRange(0.0F, -this.owner.width - margin, false);
                this.posY = this.owner.randomRange(-this.owner.halfHeight - margin, -this.owner.halfHeight - margin, false);
                randomizeSpeed();
            }
    }
}
