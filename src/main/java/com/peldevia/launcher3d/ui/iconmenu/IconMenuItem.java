/*
 * One entry of the icon menu's action table: two icon names for the normal and highlighted looks,
 * the action id that runMenuAction switches on, and a title. The textures are loaded from the
 * theme only when first asked for and then cached per entry.
 */
package com.peldevia.launcher3d.ui.iconmenu;

import android.graphics.Paint;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

public class IconMenuItem {

    /**
     * Both textures stay null until their getter is first called.
     */
    private TextureElement normalTexture, lightTexture;

    public String normalIcon;
    public String lightIcon;
    //	标识id
    public int actionId;
    String title;
    private static Paint sharedPaint;

    public IconMenuItem(String _lightIcon, String _normalIcon, int _actionId,
            String _title) {
        this.lightIcon = _lightIcon;
        this.normalIcon = _normalIcon;
        this.actionId = _actionId;
        this.title = _title;

        if (IconMenuItem.sharedPaint == null) {
            IconMenuItem.sharedPaint = new Paint();
            IconMenuItem.sharedPaint.setColor(0xCCFFFFFF);
            // Text size 36 is multiplied by the screen scale; the paint is static and set up only
            // by the first constructor call.
            IconMenuItem.sharedPaint.setTextSize(36 * ScreenLayout.scale);
            IconMenuItem.sharedPaint.setAntiAlias(true);
            IconMenuItem.sharedPaint.setTextAlign(Paint.Align.LEFT);

        }
    }

    public void recycle() {
    }

    /**
     * Loads the texture on first use as a square of card width, then returns the same object every
     * time.
     */
    public TextureElement getNormalTexture() {
        if (this.normalTexture == null) {
            this.normalTexture = ThemeManager.mix.iconMenu.getTextureElement(this.normalIcon,
                    Dimens.cardWidth, Dimens.cardWidth);

        }

        return this.normalTexture;
    }

    public TextureElement getLightTexture() {
        if (this.lightTexture == null) {
            this.lightTexture = ThemeManager.mix.iconMenu.getTextureElement(this.lightIcon, Dimens.cardWidth,
                    Dimens.cardWidth);

        }
        return this.lightTexture;
    }
}
