/*
 * Keeps a container that starts hidden, fully transparent and raised by a scaled 150 units, then
 * slides it down to y 0 while fading in on show() and back up while fading out on hide(). show()
 * turns visibility on before its 400 ms tween and calls onShown straight after starting it, not
 * when the tween finishes. hide() runs a 350 ms tween and calls onHideStart at once. onShown,
 * onHideStart and onHidden are empty hooks that subclasses can override.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;

/**
 * Slide-in animated panel container.
 */
public class AnimatedPanel extends Container3d {
    public AnimatedPanel() {
        // Starts in the same pose that hide() tweens back to: invisible, alpha 0 and shifted up by
        // the scaled 150.
        visible(false);
        position().y = -ScreenLayout.scaleValue(150.0F);
        alpha(0.0F);
    }

    public void show() {
        visible(true);
        Tween tween = new Tween();
        // Alpha runs on a 0 to 255 scale here, even though the constructor writes 0.0F directly.
        tween.setTargetAlpha(255);
        tween.setY(0.0F);
        tween.setEasing(TweenEase.DEFAULT);
        TweenManager.addTween(this);
        TweenManager.startTween(this, 400, tween);
        onShown();
    }

    public void hide() {
        Tween tween = new Tween() {
            @Override
            public void onTweenEnd() {
                // Visibility and onHidden change when the tween ends, so the panel vanishes
                // after the slide runs.
                AnimatedPanel.this.visible(false);
                AnimatedPanel.this.onHidden();
            }
        };
        tween.setTargetAlpha(0);
        tween.setY(-ScreenLayout.scaleValue(150.0F));
        TweenManager.addTween(this);
        TweenManager.startTween(this, 350, tween);
        onHideStart();
    }

    public void onShown() {
    }

    public void onHideStart() {
    }

    public void onHidden() {
    }
}
