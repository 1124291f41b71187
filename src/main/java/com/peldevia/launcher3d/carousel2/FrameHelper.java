/*
 * Static holder for the desktop frame: a nine-slice sprite sized to the screen, its theme texture,
 * and the enabled and hidden flags that decide whether the frame is active. init reads the enabled
 * setting, builds the sprite from the cached frame texture, and registers a FrameRenderer with the
 * engine cache. Each onFrame callback then calls update, which fits the sprite to the current
 * screen size and top bound. saveEnabled writes the in-memory enabled flag back to settings, and
 * both selectors call it when they save.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.FrameListener;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

public class FrameHelper {
    public static NineSliceSprite frameSprite;
    private static FrameListener frameListener;
    private static TextureElement frameTexture = null;
    /**
     * Frame texture side and the inset within it, scaled from 182 and 30 through
     * ScreenLayout.scaleValue.
     */
    public static int frameSize = (int) ScreenLayout.scaleValue(182);
    public static int framePadding = (int) ScreenLayout.scaleValue(30);
    private static boolean enabled = true;
    private static boolean hidden = false;

    public static void init() {
        enabled = SettingsStore.isFrameEnabled();
        TextureElement texture = getFrameTexture();
        // The insets passed on each axis are framePadding and frameSize minus framePadding; with
        // unscaled values that is 30 and 152 of a 182-wide texture.
        NinePatchTarget np = new NinePatchTarget(framePadding, frameSize - framePadding, framePadding, frameSize - framePadding, texture.width, texture.height);
        frameSprite = new NineSliceSprite(ScreenLayout.screenWidth, ScreenLayout.screenHeight, 1f, np);
        frameSprite.setSize(ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        frameSprite.setTop(ScreenLayout.boundTop);
        frameSprite.textures().addElement(texture);
        frameListener = new FrameRenderer();
        ManagerRegistry.engineCache.addFrameListener(frameListener);
    }

    /**
     * The x, y, w and h arguments are not used; the sprite always follows ScreenLayout's current
     * screen size and top bound.
     */
    public static void update(int x, int y, int w, int h) {
        frameSprite.setSize(ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        frameSprite.setTop(ScreenLayout.boundTop);
    }

    public static TextureElement getFrameTexture() {
        // The theme texture is fetched once and then reused for the life of the class.
        if (frameTexture == null) {
            frameTexture = ThemeManager.mix.page.getTextureElement("desktop_frame", frameSize, frameSize);
        }
        return frameTexture;
    }

    public static void setHidden(boolean hidden) {
        FrameHelper.hidden = hidden;
    }

    public static boolean isActive() {
        // Active only when the frame is enabled in settings and not hidden; the two flags are set
        // independently.
        return enabled && !hidden;
    }

    public static void setEnabled(boolean enabled) {
        FrameHelper.enabled = enabled;
    }

    /**
     * Persists the in-memory enabled flag, which setEnabled alone does not save.
     */
    public static void saveEnabled() {
        SettingsStore.setFrameEnabled(enabled);
    }
}
