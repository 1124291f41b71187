/*
 * Selectable entry identified by an id and a style, holding selected, pinned and active flags and
 * a preview texture built on first use. getTexture draws the style into a bitmap; it greys the
 * bitmap out and stamps a centred badge when the item is enabled, or otherwise tints it with the
 * theme's hue and saturation. It then uploads the bitmap as a texture and recycles the bitmap, and
 * the texture is reused until releaseTexture. ItemSelector uses the pinned flag for its random
 * rotation.
 */
package com.peldevia.launcher3d.carousel2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.prime.PrimeEffect;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.utils.BitmapColorFilter;
import com.peldevia.launcher3d.utils.MathUtils;

public class SelectableItem {
    private int id = 0;
    private int style = 0;
    private boolean selected;
    private TextureElement texture;
    private boolean active = false;
    private boolean pinned;
    private boolean enabled;

    public SelectableItem(int id, int style, boolean enabled) {
        super();
        this.id = id;
        this.style = style;
        // enabled holds only when both the argument and Home.isLiteVersion() are true; it is what
        // switches getTexture to the greyed badge rendering.
        this.enabled = enabled && Home.isLiteVersion();
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected int getStyle() {
        return style;
    }

    public void releaseTexture() {
        // A second release does nothing, because the field is set to null after the first.
        if (texture != null) {
            EngineState.getRenderer().releaseTexture(texture);
            texture = null;
        }
    }

    public TextureElement getTexture(int width, int height) {
        // width and height matter only on the first call; later calls return the cached texture
        // whatever size is asked for.
        if (texture == null) {
            Bitmap bitmap = MathUtils.createBitmap(getStyle(), width, height);
            ThemeShellDescription shellDesc = ThemeManager.mix.desktopEffect.getTheme().shell;
            if (isEnabled()) {
                // grey out and draw the badge icon in the centre
                bitmap = BitmapColorFilter.adjustSaturation(bitmap, -100.0F);
                Canvas canvas = new Canvas(bitmap);
                Bitmap promoteIcon = PrimeEffect.loadBitmap();
                // Centring uses integer division; for example, a 200-wide bitmap and a 64-wide
                // icon give a left edge of 68.
                canvas.drawBitmap(promoteIcon, (bitmap.getWidth() - promoteIcon.getWidth()) / 2, (bitmap.getHeight() - promoteIcon.getHeight()) / 2, null);
                promoteIcon.recycle();
            } else if (shellDesc.desktopEffectHue != 0 || shellDesc.desktopEffectSaturation != 0) {
                bitmap = BitmapColorFilter.adjustHueSaturation(bitmap, shellDesc.desktopEffectHue, shellDesc.desktopEffectSaturation);
            }
            texture = EngineState.getRenderer().createTexture(bitmap, false);
            // The source bitmap is recycled after upload; only the texture is kept.
            bitmap.recycle();
        }

        return texture;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }

    public int getId() {
        return id;
    }

    public void deactivate() {
        active = false;
    }

    public void activate() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }
}
