/*
 * A 0 to 100 percent slider for the floating button's transparency, with a preview of the button's
 * background and icon drawn beside it. Each value change, from the user or from setValue, maps the
 * percent onto the preview layer's alpha, so the preview keeps showing the chosen transparency.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * 悬浮按钮透明度设置条.
 */
public class FloatingButtonAlphaSlider extends PercentLabel {
    /**
     * Holds the background and icon meshes; it is outside the child list and is drawn directly in
     * onDrawChildStart.
     */
    final Container3d backgroundLayer = new Container3d();

    public FloatingButtonAlphaSlider() {
        setPreviewHeight(ScreenLayout.scaleValue(200));

        setLabelRes(R.string.text_transparency);
        setHintRes(R.string.text_floating_button_transparency_summary);
        setMin(0);
        setMax(100);
        setUnit(" %");

        GridMesh panel = ScreenLayout.scalePoint(128, 128);
        panel.textures().addElement(ManagerRegistry.textureManager.getFloatingButtonSkin().getBackgroundTexture());
        GridMesh preview = ScreenLayout.scalePoint(46, 46);
        preview.textures().addElement(ManagerRegistry.textureManager.getFloatingButtonSkin().getIconTexture());
        backgroundLayer.addChild(panel);
        backgroundLayer.addChild(preview);

        // Raises the preview above the slider by a scaled 120.
        backgroundLayer.position().y = -ScreenLayout.scaleValue(120);
    }

    @Override
    public void onValueChanged(int percent) {
        super.onValueChanged(percent);

        notifyValueChanged(percent);
    }

    @Override
    public void onDrawChildStart() {
        super.onDrawChildStart();

        // Drawn at the start of child drawing, so the preview is issued before the slider's
        // children.
        backgroundLayer.dispatchDraw();
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);

        // x is minus half the width plus a scaled 100; for example, width 1000 gives -500 +
        // scaleValue(100).
        backgroundLayer.position().x = -width / 2.0f + ScreenLayout.scaleValue(100);
    }

    private void notifyValueChanged(int percent) {
        // Maps the percent onto a 0 to 255 alpha: 100 gives 255, 50 gives 127.5, 0 gives 0.
        backgroundLayer.alpha(percent/100f * 255);
    }

    @Override
    public void setValue(int percent) {
        super.setValue(percent);

        notifyValueChanged(percent);
    }
}
