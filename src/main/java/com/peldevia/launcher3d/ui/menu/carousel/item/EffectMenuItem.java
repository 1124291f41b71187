/*
 * Builds one option button of a carousel menu page from an icon mesh and a centred text label, and
 * ties taps to an EffectMenuToggle. A tap plays the click sound and flips the toggle. updateState
 * then loads the icon texture when needed and sets its alpha to show whether the toggle is on.
 * collapse marks the button hidden and asks an enclosing MenuFlowLayout to lay its row out again.
 * freeResources drops the icon and label textures, and a later updateState loads the icon again.
 */
package com.peldevia.launcher3d.ui.menu.carousel.item;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.menu.carousel.MenuFlowLayout;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * An option button of a menu page: an icon over a label. A tap flips its toggle; the icon is lit
 * while the toggle is on.
 */
public class EffectMenuItem extends Container3d {
    /**
     * Icon side in pixels, computed once when the class loads.
     */
    private static final int ICON_SIZE = (int) ScreenLayout.scaleValue(72f);

    private final int iconRes;
    private final EffectMenuToggle toggle;
    private final GridMesh icon;
    private final TextLabel label;
    private TextureElement iconTexture;
    private boolean shown = true;

    public EffectMenuItem(int iconRes, String title, EffectMenuToggle toggle) {
        this.iconRes = iconRes;
        this.toggle = toggle;
        this.icon = new GridMesh(ICON_SIZE, ICON_SIZE, false);
        this.icon.useVBO(false);
        // Icon centre sits a quarter size above the origin and the label half a size below; for a
        // size of 72 that is y 18 and y -36.
        this.icon.position().y = ICON_SIZE / 4f;
        this.addChild(this.icon);
        this.label = new TextLabel();
        this.label.setFontSize(24);
        this.label.setText(title);
        this.label.setHorizontalAlign(1);
        this.label.updateLayout();
        this.label.position().y = -ICON_SIZE / 2f;
        this.addChild(this.label);
        // Touch box runs x from -size/2 to size/2 and y from -size to 3/4 size, covering icon and
        // label; for 72 that is -36..36 and -72..54, the icon's top edge.
        this.setAABBPX(-ICON_SIZE / 2f, -ICON_SIZE, 0f, ICON_SIZE / 2f, ICON_SIZE * 3 / 4f, 0f);
        this.setMouseEventListener(new MouseListener(this) {
            @Override
            public void onClick(MotionEvent e) {
                FeedbackUtils.playClick();
                EffectMenuItem.this.flip();
            }
        });
        this.updateState();
    }

    final void flip() {
        // With no toggle a tap only plays the click sound already played by the listener.
        if (this.toggle == null) {
            return;
        }
        if (this.toggle.isChecked()) {
            this.toggle.onUnchecked();
        } else {
            this.toggle.onChecked();
        }
        // Refreshed after the toggle has answered, so the alpha follows its new state.
        this.updateState();
    }

    /**
     * Shows the toggle's state: the icon is lit while it is on.
     */
    public void updateState() {
        // Loaded on first use, so the constructor's call loads it and a call after freeResources
        // reloads it.
        if (this.iconTexture == null) {
            this.iconTexture = MathUtils.loadTexture(this.iconRes, ICON_SIZE, ICON_SIZE);
            this.icon.textures().clear();
            this.icon.textures().addElement(this.iconTexture);
        }
        final boolean on = this.toggle != null && this.toggle.isChecked();
        // On is full alpha 255, off is 110 of 255.
        this.icon.alpha(on ? 255f : 110f);
        this.invalidate();
    }

    public boolean isShown() {
        return this.shown;
    }

    /**
     * Takes the button out of its row; the row closes up.
     */
    public void collapse() {
        // A second call does nothing; no method here sets shown back to true.
        if (!this.shown) {
            return;
        }
        this.shown = false;
        // Only a MenuFlowLayout parent is asked to relayout; under any other parent just the flag
        // changes.
        if (this.parent() instanceof MenuFlowLayout) {
            ((MenuFlowLayout) this.parent()).layoutItems();
        }
    }

    public void freeResources() {
        if (this.iconTexture != null) {
            this.icon.textures().clear();
            com.galranor.C3DEngine.EngineState.getRenderer().deleteTexture(this.iconTexture);
            this.iconTexture = null;
        }
        this.label.releaseTexture();
    }
}
