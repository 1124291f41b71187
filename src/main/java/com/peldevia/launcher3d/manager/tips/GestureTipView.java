/*
 * Shows an animated finger hint for on-screen gestures, plus a point sprite that plays a growing,
 * fading ripple. The constructor builds both sprites, but only the finger sprite becomes a child
 * of this container. The point sprite is attached to the icon manager's overlay only while
 * playPointAnimation runs, and it removes itself when its tween ends. Both textures are loaded
 * lazily in onDrawStart and freed by releaseTextures. Movement, fades and rotation are tweens that
 * the caller sequences through callbacks.
 */
package com.peldevia.launcher3d.manager.tips;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class GestureTipView extends Container3d {
    private TextureElement fingerTexture = new TextureElement(0, false);
    private TextureElement pointTexture = new TextureElement(0, false);
    private GridMesh gestureSprite;
    GridMesh pointSprite;

    public GestureTipView() {
        this.gestureSprite = ScreenLayout.scalePoint(103.0f, 149.0f);
        // Offsets the finger sprite by minus half its height on y inside the container, so every
        // tween on the container carries the sprite with that offset.
        this.gestureSprite.position().y = -this.gestureSprite.getHeight() / 2.0f;
        this.gestureSprite.textures().addElement(this.fingerTexture);
        this.pointSprite = ScreenLayout.scalePoint(69.0f, 69.0f);
        this.pointSprite.textures().addElement(this.pointTexture);
        // The point sprite starts at zero x/y scale and hidden, the same state that
        // playPointAnimation resets it to before each ripple.
        this.pointSprite.scale().setAll(0.0f, 0.0f, 1.0f);
        this.pointSprite.visible(false);
        addChild(this.gestureSprite);
    }

    /**
     * onDrawStart reloads both textures only when the finger texture's id is 0, so the finger id
     * also serves as the loaded flag for the point texture.
     */
    public void releaseTextures() {
        EngineState.getRenderer().deleteTexture(this.fingerTexture);
        EngineState.getRenderer().deleteTexture(this.pointTexture);
    }

    public void moveTo(float x, float y, int duration, Runnable callback) {
        Tween t = new Tween();
        // the horizontal target is always a fixed offset from the left bound
        t.setX(ScreenLayout.boundLeft + ScreenLayout.scaleValue(50.0f));
        t.setY(y);
        t.setOnTweenEnd(callback);
        // Stops any running tween on this container so the move does not compete with an earlier
        // move or fade.
        TweenManager.stopTween(this);
        TweenManager.startTween(this, duration, t);
    }

    public void fadeIn(Runnable callback, int data) {
        final Runnable runnable = callback;
        final int i = data;
        Tween t = new Tween() {
            public void onTweenEnd() {
                if (runnable != null) {
                    // The callback is queued from onTweenEnd, with data used as its delay.
                    EngineState.getListener().queueDelayed(runnable, i);
                }
            }
        };
        // fadeIn and fadeOut differ only in this target alpha. Both run for 500 ms.
        t.setTargetAlpha(255);
        // Stopping first lets a fade replace a running move or the opposite fade.
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 500, t);
    }

    public void fadeOut(Runnable callback, int data) {
        final Runnable runnable = callback;
        final int i = data;
        Tween t = new Tween() {
            public void onTweenEnd() {
                if (runnable != null) {
                    EngineState.getListener().queueDelayed(runnable, i);
                }
            }
        };
        t.setTargetAlpha(0);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 500, t);
    }

    @Override
    public void onDrawStart() {
        // Checks only the finger texture, so both textures are loaded together on the first draw
        // that finds it unloaded.
        if (this.fingerTexture.id == 0) {
            EngineState.getRenderer().loadTexture(this.fingerTexture, R.drawable.tips_gesture_finger);
            EngineState.getRenderer().loadTexture(this.pointTexture, R.drawable.tips_finger_point2);
        }
    }

    public void rotateTo(float degree) {
        rotateToWith(degree, null);
    }

    public void rotateToWith(final float degree, Runnable callback) {
        // Captures the start angle when the call is made; onStep interpolates linearly, e.g. oldR
        // 0, degree 90, value 0.5 gives 45.
        final float oldR = rotation().z;
        Tween animation = new Tween() {
            public void onStep(float value) {
                GestureTipView.this.rotation().z = oldR + ((degree - oldR) * value);
            }
        };
        animation.setOnTweenEnd(callback);
        // The tween targets a new holder, not this view, and only onStep writes the rotation, so
        // the stopTween(this) calls in moveTo and the fades do not name it.
        TweenManager.startTween(new TweenTargetHolder(), 450, animation);
    }

    public void playPointAnimation() {
        // Detaches the sprite first so it is never attached to two parents when it is moved into
        // the overlay.
        this.pointSprite.removeFromParent();
        ManagerRegistry.iconManager.addToOverlay(this.pointSprite);
        setZOrderOnTop();
        this.pointSprite.scale().setAll(0.0f, 0.0f, 1.0f);
        this.pointSprite.visible(true);
        this.pointSprite.alpha(255.0f);
        // Starts the ripple at the container's current position, i.e. wherever the finger has
        // moved to.
        this.pointSprite.position().setAllFrom(position());
        Tween t = new Tween() {
            // Hides the sprite, restores full alpha and detaches it from the overlay, undoing the
            // setup above.
            public void onTweenEnd() {
                GestureTipView.this.pointSprite.visible(false);
                GestureTipView.this.pointSprite.alpha(255.0f);
                ManagerRegistry.iconManager.removeFromOverlay(GestureTipView.this.pointSprite);
            }
        };
        TweenManager.stopTween(this.pointSprite);
        // Over 600 ms the sprite grows from scale 0 to 5 while alpha falls from 255 to 0.
        t.setScaleX(5.0f);
        t.setScaleY(5.0f);
        t.setTargetAlpha(0);
        t.setEasing(TweenEase.DEFAULT);
        TweenManager.stopTween(this.pointSprite);
        TweenManager.startTween(this.pointSprite, 600, t);
    }
}
