/*
 * Plays a memo-card flip in a 3D scene. The constructor builds a container holding a front page
 * and a hidden back page, and binds a twist modifier to the front page through an effects stack.
 * onShow starts the flip. The front page turns to 180 degrees while the twist ramps up and back
 * down. After a pause the page turns back to 0. On every rotation update the back page copies the
 * front page's bent points, so both sides show the same shape. onReset kills every tween and
 * restores the resting pose.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.effects.VEffectsStack;
import com.galranor.C3DEngine.api.effects.core.Vector3;
import com.galranor.C3DEngine.api.effects.modifiers.VTwist;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.api.tween.TweenTarget.VValueTweenTarget;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.R;

/**
 * Memo widget preview with a page flip animation
 *
 */
public class MemoFlipPreview extends BaseWidget {
    VObject3dContainer container;
    VRectangle frontPage, backPage;
    /**
     * Bends only frontPage, through effects. Its angle is set from tweens on tweenTarget.
     */
    VTwist twist;
    VEffectsStack effects;

    public TextureElement logoTexture;
    public TextureElement memoBgTexture;

    /**
     * Tweens on this object drive only the twist angle, so they can be killed apart from the
     * rotation and scale tweens.
     */
    private VValueTweenTarget tweenTarget = new VValueTweenTarget();

    public MemoFlipPreview(VTextureManager tm, Context con) {
        super(tm, con);
        buildScene();
    }

    private void buildScene() {
        container = new VObject3dContainer();

        float scale = 1f;
        frontPage = new VRectangle(256 * scale, 256 * scale, 4, 4);

        backPage = new VRectangle(256 * scale, 256 * scale, 4, 4, true);
        backPage.position().x = -2;
        // Hidden while idle. startFlip shows it, and the end of reverseFlip or onReset hides it
        // again.
        backPage.visible(false);

        container.addChild(frontPage);
        container.addChild(backPage);

        twist = new VTwist(0);
        // -128 is half of the 256 page height.
        twist.setCenter(new Vector3(0, -128, 0));
        // Only frontPage is deformed here. backPage gets the bent shape only through syncBackPage.
        effects = new VEffectsStack(frontPage);
        effects.addModifier(twist);

        addChild(container);
    }

    /**
     * Runs three tweens at once. The container scales up over 900 ms, the front page turns to 180
     * over 900 ms, and the twist ramps up over 200 ms before settle eases it back.
     */
    private void startFlip() {
        VTweenParam param = new VTweenParam();
        param.setScaleX(1.2f);
        param.setScaleY(1.2f);
        param.setScaleX(1.2f);
        VTween.to(container, 900, param);

        backPage.visible(true);
        // Resetting to 0 makes the 180 tween always cover a full half-turn.
        frontPage.rotation().y = 0;

        final VTweenParam param2 = new VTweenParam() {
            public void onComplete() {
                // wait a moment before flipping back
                VTweenParam delayParam = new VTweenParam() {
                    public void onComplete() {
                        reverseFlip();
                    }
                };
                delayParam.setTimeout(1000);
                // Clears whatever tween is still on container before container carries the delay
                // tween.
                VTween.killTween(container);
                // A 1 ms tween with a 1000 ms timeout acts as a pause. reverseFlip runs from its
                // onComplete.
                VTween.to(container, 1, delayParam);
            }

            public void onUpdate(final float value) {

                // synchronize the back page with the front
                syncBackPage();
            }
        };
        param2.setEase(201);
        param2.setRotationY(180);
        VTween.to(frontPage, 900, param2);

        final VTweenParam param3 = new VTweenParam() {
            public void onUpdate(float value) {
                // The angle is half the tween value, so at value 1 it reaches 0.5.
                twist.setAngle((float) (value * 0.5));
                effects.apply();
                // The modified points must be re-uploaded, or the page keeps drawing its old
                // shape.
                frontPage.updatePointsVBO();
            }

            @Override
            public void onComplete() {
                settle();
            }
        };
        param3.setEase(400);
        // The 200 ms twist ends well before the 900 ms turn, and settle then untwists over 400 ms.
        VTween.to(tweenTarget, 200, param3);
    }

    /**
     * Flip back to the front page
     */
    final void reverseFlip() {
        VTweenParam param = new VTweenParam();
        param.setScaleX(1);
        param.setScaleY(1);
        param.setScaleX(1);
        // Mirrors startFlip but runs over 1100 ms and scales back to 1.
        VTween.to(container, 1100, param);

        VTweenParam param2 = new VTweenParam() {
            public void onComplete() {
                // The back page is hidden only once the front page is square at 0 again.
                backPage.visible(false);
                onFlipComplete();
            }

            @Override
            public void onUpdate(float value) {
                syncBackPage();
            }
        };
        param2.setEase(201);
        param2.setRotationY(0);
        VTween.to(frontPage, 1100, param2);

        final VTweenParam param3 = new VTweenParam() {
            public void onUpdate(float value) {

                twist.setAngle((float) (value * 0.5));
                effects.apply();
                frontPage.updatePointsVBO();
            }

            @Override
            public void onComplete() {
                settle();
            }
        };
        param3.setEase(400);
        // This twist runs 300 ms, and settle then adds 400 ms.
        VTween.to(tweenTarget, 300, param3);
    }

    /**
     * Undo the twist
     */
    final void settle() {
        final VTweenParam param = new VTweenParam() {
            public void onUpdate(final float value) {
                // Runs the twist backwards: value 0 gives 0.5, and value 1 gives 0.
                twist.setAngle((float) ((1 - value) * 0.5));
                effects.apply();
                frontPage.updatePointsVBO();
            }
        };
        param.setEase(400);
        VTween.to(tweenTarget, 400, param);
    }

    /**
     * Copies the front page's points onto the back page
     */
    public void syncBackPage() {
        // The loop is bounded by the front page's point count. backPage must have at least that
        // many points.
        int size = frontPage.point().size();
        for (int i = 0; i < size; i++) {
            backPage.point().setSP(i, frontPage.point().getAsNumber3dSP(i));
        }
        // Keeps the back facing the opposite way. With the front at 90, the back is at 270.
        backPage.rotation().y = 180 + frontPage.rotation().y;

        backPage.updatePointsVBO();
    }

    @Override
    public void onShow() {
        startFlip();
    }

    @Override
    public void onReset() {
        VTween.killTween(tweenTarget);
        VTween.killTween(frontPage);
        // Killing the container tween also drops any pending delay tween, so reverseFlip cannot
        // fire after a reset.
        VTween.killTween(container);

        container.scale().setAll(1, 1, 1);

        frontPage.rotation().y = 0;

        backPage.visible(false);

        twist.setAngle(0.0f);
        effects.apply();
        frontPage.updatePointsVBO();
        // Copies the now flat front shape onto the back page.
        syncBackPage();
    }

    @Override
    public void loadTextures(boolean interactive) {
        // The loaded flag makes repeated calls bind once until releaseTextures clears it.
        if (!loaded) {
            loaded = true;

            bindTexture(R.drawable.widget_preview_memo_bg_logo, new VObject3d[]{frontPage});
            bindTexture(R.drawable.widget_preview_memo_bg, new VObject3d[]{backPage});

            afterLoad(interactive);
        }
    }

    @Override
    public void setTexture(int id, TextureElement texture) {
        // Ids that match neither resource are ignored.
        if (id == R.drawable.widget_preview_memo_bg_logo) {
            logoTexture = texture;
        } else if (id == R.drawable.widget_preview_memo_bg) {
            memoBgTexture = texture;
        }
    }

    @Override
    public void releaseTextures() {
        if (loaded) {
            // Clearing the flag lets a later loadTextures bind again.
            loaded = false;

            textureManager.deleteTexture(logoTexture);
            textureManager.deleteTexture(memoBgTexture);

            frontPage.textures().removeAll();
            backPage.textures().removeAll();
        }
    }
}
