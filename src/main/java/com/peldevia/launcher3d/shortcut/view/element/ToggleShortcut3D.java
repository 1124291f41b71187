/*
 * Draws a toggle tile whose icon-and-label texture sits over a spinner, and applies changes only
 * at draw time. setState and setTargetValue just store values. onDrawStart compares them with what
 * was last applied, restyles the container and spinner, and runs a shrink, swap, grow animation
 * when the icon value changed. loadTexture builds the texture if it has no id and shows the tile.
 * performToggle hands the flip to the toggle object.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ToggleInfo;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.utils.MathUtils;

public class ToggleShortcut3D extends LineItem {

    private ToggleBase toggle;
    private String label;

    Item3d iconFrame;
    private Item3d secondaryFrame;

    TextureElement texture;
    private GridMesh spinner;

    /**
     * 0 gives the normal style, 1 the spinning active texture, 2 the active style; any other value
     * leaves the look unchanged.
     */
    int state = 0;

    /**
     * Because -1 differs from the initial state 0, the first draw applies a style.
     */
    private int lastState = -1;
    private boolean animating = false;

    /**
     * targetValue is the icon value asked for and currentValue the one drawn; both start at the
     * toggle type's default icon.
     */
    private int targetValue = 0;
    private int currentValue = 0;

    public ToggleShortcut3D(ToggleBase baseToggle) {
        super(null, IconConfig.TOGGLE_SIZES);
        this.toggle = baseToggle;

        this.texture = new TextureElement(0, false);

        this.spinner = new GridMesh(this.screen.iconWidth, this.screen.iconHeight, false) {
            @Override
            public void onDrawStart() {
                // While state is 1 the spinner turns 5 degrees per drawn frame, so one full turn
                // takes 72 frames.
                if (state == 1) {
                    this.rotation().z += 5f;
                }
            }
        };
        // The spinner and the icon frame move by the same 4 scaled units, so they stay aligned.
        float offsetSize = ScreenLayout.scaleValue(4f);
        this.spinner.position().y = this.screen.iconCenterY - offsetSize;
        this.addChild(spinner);
        this.spinner.visible(false);

        // Item 0 of the container is the frame that the shrink and grow tweens scale.
        this.iconFrame = this.container.getItem(0);
        this.iconFrame.offset().y -= offsetSize;
        this.iconFrame.applyOffset();
        this.secondaryFrame = this.container.getItem(1);

        // The tile stays hidden until loadTexture fills the texture and shows it.
        this.container.visible(false);

        this.container.textures().addElement(this.texture);

        ToggleInfo info = ToggleManager.createToggleInfo(baseToggle.type);
        this.label = info.name;
        this.targetValue = info.iconRes;
        this.currentValue = info.iconRes;
    }

    public TextureElement getTexture() {
        return texture;
    }

    @Override
    protected void bindInfo() {

    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    public void performToggle() {
        // The toggle object's onAttach does the flip; this view changes only when setState or
        // setTargetValue is later called.
        this.toggle.onAttach();
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    // Shrinks the icon, swaps in the new texture, then grows it back
    private void animateProgress() {
        // Two 300-unit steps: the frame scales to 0, then at the end of that step the texture is
        // rebuilt and the frame scales back to 1, so one change takes 600 in all.
        Tween shrinkTween = new Tween() {
            @Override
            public void onTweenEnd() {
                // When the shrink ends, the texture is rebuilt from currentValue. The frame then
                // grows back to scale 1 over 300.
                EngineState.getRenderer().deleteTexture(texture);
                loadTexture();

                Tween growTween = new Tween() {
                    @Override
                    public void onTweenEnd() {

                    }
                };
                growTween.setScaleX(1f);
                growTween.setScaleY(1f);

                TweenManager.stopTween(iconFrame);
                TweenManager.startTween(iconFrame, 300, growTween);
            }
        };

        shrinkTween.setScaleX(0.0f);
        shrinkTween.setScaleY(0.0f);

        // Any tween still running on the frame is stopped first, so only one tween drives its
        // scale.
        TweenManager.stopTween(iconFrame);
        TweenManager.startTween(iconFrame, 300, shrinkTween);
    }

    public void setState(int state) {
        this.state = state;
        this.invalidate();
    }

    @Override
    public void onDrawStart() {
        // This block runs only when the state changed since the last draw, so styles and textures
        // are not reapplied every frame.
        if (this.lastState != this.state) {
            this.lastState = this.state;

            // States 0 and 2 differ only in the style applied; both stop the spinner animation and
            // give it the default texture.
            switch (this.state) {
                case 0:
                    DragManager.applyStyle(this.container, DragManager.STYLE_NORMAL);
                    DragManager.applyStyle(this.spinner, DragManager.STYLE_NORMAL);
                    this.spinner.setAnimationObjectState(false);
                    this.spinner.textures().clear();
                    this.spinner.textures().addElement(ManagerRegistry.Binders.ShortcutBinder.getDefaultTexture());
                    break;
                case 1:
                    this.spinner.textures().clear();
                    this.spinner.textures().addElement(ManagerRegistry.Binders.ShortcutBinder.getActiveTexture());
                    this.spinner.setAnimationObjectState(true);
                    break;
                case 2:
                    DragManager.applyStyle(this.container, DragManager.STYLE_ACTIVE);
                    DragManager.applyStyle(this.spinner, DragManager.STYLE_ACTIVE);
                    this.spinner.setAnimationObjectState(false);
                    this.spinner.textures().clear();
                    this.spinner.textures().addElement(ManagerRegistry.Binders.ShortcutBinder.getDefaultTexture());
                    break;
            }
        }

        if (currentValue != targetValue) {
            // The value is copied before animating, so the texture shows whatever currentValue
            // holds when the shrink ends; a new target set during the animation starts another
            // one.
            this.currentValue = this.targetValue;
            this.animateProgress();
        }
    }

    public void loadTexture() {
        // A new bitmap is built only when the texture has no id: a 96-by-96 scaled icon is centred
        // on an icon-sized canvas, the label is added, and the result is uploaded.
        if (this.texture.id == 0) {
            Bitmap bg = Bitmap.createBitmap(this.screen.iconWidth, this.screen.iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bg);

            Bitmap bmp = MathUtils.createIcon(this.currentValue, ScreenLayout.scaleValue(96.0F), ScreenLayout.scaleValue(96.0F));
            // Centring example: on a 120-wide canvas, a 96-wide icon starts at x = (120 - 96) / 2
            // = 12.
            canvas.drawBitmap(bmp, (bg.getWidth() - bmp.getWidth()) / 2, (bg.getHeight() - bmp.getHeight()) / 2, null);
            bmp.recycle();

            Bitmap tx = LauncherShortcutStandardInfo.createTextureBitmap(this.label, bg, this.screen, false);
            bg.recycle();

            EngineState.getRenderer().uploadTexture(this.texture, tx);
            tx.recycle();
        }
        // If release cleared the spinner's textures, the default texture is put back here.
        if (this.spinner.textures().size() == 0) {
            this.spinner.textures().addElement(ManagerRegistry.Binders.ShortcutBinder.getDefaultTexture());
        }

        this.spinner.visible(true);
        this.container.visible(true);
    }

    public void releaseTexture() {
        // Only a texture with a nonzero id is deleted.
        if (this.texture.id != 0) {
            EngineState.getRenderer().deleteTexture(this.texture);
        }
    }

    @Override
    public void release() {
        // Clears the spinner's textures before the base release; loadTexture restores the default
        // texture if the tile is shown again.
        this.spinner.textures().clear();

        super.release();
    }
}
