package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

/**
 * The page number of a LassoNumberView, cut from the digit strip shell_number (0 to 9 side by
 * side). Two-digit numbers draw their second digit in a child.
 */
public class NumberItem extends GridMesh {
    public int number = -1;
    private final LassoNumberView owner;
    private final GridMesh units;
    private final float digitWidth;

    public NumberItem(LassoNumberView owner) {
        super(60 * ScreenLayout.scale, 100 * ScreenLayout.scale, false);
        this.owner = owner;
        this.digitWidth = 60 * ScreenLayout.scale;
        this.useVBO(false);
        this.units = new GridMesh(this.digitWidth, 100 * ScreenLayout.scale, false);
        this.units.useVBO(false);
        this.units.position().x = this.digitWidth;
    }

    private static void showDigit(GridMesh mesh, int digit) {
        final float u0 = digit / 10.0f;
        final float u1 = (digit + 1) / 10.0f;
        mesh.vertices().uvs().set(0, u1, 1.0f);
        mesh.vertices().uvs().set(1, u0, 1.0f);
        mesh.vertices().uvs().set(2, u1, 0.0f);
        mesh.vertices().uvs().set(3, u0, 0.0f);
    }

    /**
     * Mode 0 fades the number in where it stands; mode 1 slides it up into place.
     */
    public void show(int mode, int n) {
        this.number = n;
        this.units.removeFromParent();
        this.units.textures().clear();
        if (n >= 10) {
            showDigit(this, (n / 10) % 10);
            showDigit(this.units, n % 10);
            this.units.textures().addElement(this.textures().get(0).textureElement);
            this.addChild(this.units);
            this.position().x = -this.digitWidth / 2;
        } else {
            showDigit(this, n);
            this.position().x = 0.0f;
        }
        this.position().y = (mode == 1) ? -50 * ScreenLayout.scale : 0.0f;
        this.alpha(0f);
        this.units.alpha(0f);
        this.owner.addChild(this);
        final Tween tween = new Tween();
        tween.setY(0.0f);
        tween.setTargetAlpha(255);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 200, tween);
        final Tween unitsTween = new Tween();
        unitsTween.setTargetAlpha(255);
        TweenManager.stopTween(this.units);
        TweenManager.startTween(this.units, 200, unitsTween);
    }

    /**
     * Fades the number out after delay ms and hands it back to the view's pool.
     */
    public void hide(int delay) {
        this.leave(0.0f, delay);
    }

    /**
     * Slides the number up and out, making room for the next one.
     */
    public void dismiss() {
        this.leave(50 * ScreenLayout.scale, 0);
    }

    private void leave(float rise, int delay) {
        final Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                NumberItem.this.units.removeFromParent();
                NumberItem.this.units.textures().clear();
                NumberItem.this.owner.recycleItem(NumberItem.this);
            }
        };
        tween.setY(this.position().y + rise);
        tween.setTargetAlpha(0);
        tween.setDelay(delay);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 200, tween);
        final Tween unitsTween = new Tween();
        unitsTween.setTargetAlpha(0);
        TweenManager.stopTween(this.units);
        TweenManager.startTween(this.units, 200, unitsTween);
    }
}
