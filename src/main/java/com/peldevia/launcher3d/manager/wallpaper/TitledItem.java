/*
 * Base card for wallpaper menu entries: a container with a title label offset below the card
 * centre and one child raised slightly. onSelect is a no-op hook for taps, and recycle releases
 * the label texture.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;

class TitledItem extends Container3d {
    private SceneObject child;
    private TextLabel titleLabel;
    /**
     * Card size in scaled pixels, shared with TextureQuad so the image mesh matches the card.
     */
    public static final int WIDTH = (int) ScreenLayout.scaleValue(300.0F);
    public static final int HEIGHT = (int) ScreenLayout.scaleValue(500.0F);

    public void onSelect() {
    }

    public TitledItem(String text) {
        titleLabel = new TextLabel();
        titleLabel.setText(text);
        titleLabel.setFontSize(36);
        addChild(titleLabel);
        titleLabel.position().y = -HEIGHT / 2.0F - ScreenLayout.scaleValue(5.0F);
    }

    public void attachChild(SceneObject item) {
        this.child = item;
        child.position().y = ScreenLayout.scaleValue(25.0F);
        addChild(child);
    }

    public void recycle() {
        titleLabel.releaseTexture();
    }
}
