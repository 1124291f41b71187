/*
 * Plays an envelope animation in a repeating cycle. Two containers hold separate page sets.
 * flipContainer has a back page and a front page that turn about Y, with the twist applied to
 * backPage and frontPage mirroring it. flapContainer has the inside, content, body and flap pages.
 * onShow runs unflipPage, which hands off to closeFlag and then revealContent. revealContent calls
 * flipPage, and flipPage ends in onFlipComplete. Each step's onComplete starts the next step and
 * switches which container is visible. Tweens on tweenTarget drive the twist, and a 1 ms tween on
 * the widget itself serves as a timed pause. onReset kills every one of these tweens and restores
 * the pose flipPage ends in.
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
 * Message widget preview with an envelope flip animation
 *
 */

public class MessageFlipPreview extends BaseWidget {
    public TextureElement frontTexture, backTexture;
    public TextureElement noFlapTexture, contentTexture, flagBackTexture, insideTexture;

    /**
     * Base time for every step. With integer math, 4/5 gives 800 ms, 1/5 gives 200, 3/10 gives
     * 300, 1/2 gives 500 and 3/2 gives 1500.
     */
    private final int duration = 1000;
    VObject3dContainer flapContainer, flipContainer;
    VRectangle contentPage, flagPage;
    private VRectangle frontPage, noFlapPage, insidePage;
    VRectangle backPage;
    VTwist twist;
    VEffectsStack effects;
    /**
     * Every page size is divided by this value. For example, 455 / 1.2 gives about 379.2 units
     * wide.
     */
    private float scale = 1.2f;
    private VValueTweenTarget tweenTarget = new VValueTweenTarget();

    public MessageFlipPreview(VTextureManager tm, Context con) {
        super(tm, con);
        buildScene();
    }

    private void buildScene() {
        buildFlipPages();
        buildFlap();
    }

    private void buildFlap() {
        flapContainer = new VObject3dContainer();
        // Starts hidden, because the flip pages show first.
        flapContainer.visible(false);
        insidePage = new VRectangle(455 / scale, 33 / scale);
        insidePage.position().spY(108);

        contentPage = new VRectangle(400 / scale, 187 / scale);
        // -66 + 108 = 42 is the content page's resting height. revealContent and onReset return it
        // there.
        contentPage.position().spY(-66 + 108);

        noFlapPage = new VRectangle(455 / scale, 320 / scale);

        flagPage = new VRectangle(455 / scale, 62 / scale);
        flagPage.doubleSidedEnabled(true);
        // -62 / 1.2 / 2 + 2 is about -23.8.
        flagPage.moveAllPointsSP(0, -62 / scale / 2 + 2, 0); // shift points so the flap turns about its edge
        flagPage.position().spY(120);

        flapContainer.addChild(insidePage);
        flapContainer.addChild(contentPage);
        flapContainer.addChild(noFlapPage);
        flapContainer.addChild(flagPage);
        addChild(flapContainer);
    }

    private void buildFlipPages() {
        flipContainer = new VObject3dContainer();

        // backPage and frontPage share size and segment counts, so syncBackPage can copy points
        // index by index.
        backPage = new VRectangle(455 / scale, 320 / scale, 4, 4);
        flipContainer.addChild(backPage);
        // backPage starts half-turned. unflipPage turns it to 0, and flipPage turns it back to
        // 180.
        backPage.rotation().y = 180; // back is facing away

        frontPage = new VRectangle(455 / scale, 320 / scale, 4, 4);
        flipContainer.addChild(frontPage);

        addChild(flipContainer);

        twist = new VTwist(0);
        // The twist is applied to backPage only. frontPage receives the bent shape only through
        // syncBackPage.
        twist.setCenter(new Vector3(0, -227, 0));
        effects = new VEffectsStack(backPage);
        effects.addModifier(twist);
    }

    /**
     * Slides the content page back down to 42 over 500 ms. Then the flap turns back to 0 over 500
     * ms, and finally the flip pages are shown and flipPage starts.
     */
    final void revealContent() {
        final VTweenParam closeParam = new VTweenParam() {
            // Each new param instance gets its own flag. The z-order therefore switches once per
            // tween even though onUpdate fires every frame.
            boolean zOrderChanged = false;

            @Override
            public void onUpdate(float value) {
                // The stacking changes at the halfway mark, where the flap lies edge-on.
                if (value > 0.5f && !zOrderChanged) {
                    setZOrder(false);
                    zOrderChanged = true;
                }
            }

            public void onComplete() {
                flipContainer.visible(true);
                flapContainer.visible(false);
                // The flap set is hidden before the flip starts, so only the turning pages are
                // drawn.
                flipPage();
            }
        };
        closeParam.setRotationX(0);

        VTweenParam flagParam = new VTweenParam() {
            public void onComplete() {
                VTween.to(flagPage, duration / 2, closeParam);
            }
        };
        flagParam.setSPY(-66 + 108);
        VTween.to(contentPage, duration / 2, flagParam);
    }

    /**
     * Turns backPage from 0 to 180 over 800 ms. Meanwhile a 200 ms twist ramp hands off to a 300
     * ms untwist, so the bend ends before the turn does.
     */
    final void flipPage() {
        VTweenParam param = new VTweenParam() {
            public void onComplete() {
                // A final sync ensures frontPage matches the last frame even if the last onUpdate
                // ran before the rotation fully reached 180.
                syncBackPage();
                onFlipComplete();
            }

            @Override
            public void onUpdate(float value) {
                syncBackPage();
            }
        };
        param.setEase(201);
        param.setRotationY(180);
        VTween.to(backPage, duration * 4 / 5, param);

        final VTweenParam twistParam = new VTweenParam() {
            public void onUpdate(float value) {

                // on update, twist the page

                // ease at 0.0 (no twist) and 0.5 (max twist)

                twist.setAngle((float) (value * 0.5));
                effects.apply();
                backPage.updatePointsVBO();

                // synchronize the front of the page ...
                syncBackPage();
            }

            @Override
            public void onComplete() {
                untwist();
            }
        };
        twistParam.setEase(400);
        // Kills any untwist still running, so two tweens never set the angle at once.
        VTween.killTween(tweenTarget);
        VTween.to(tweenTarget, duration / 5, twistParam);
    }

    /**
     * The reverse of flipPage. backPage turns from 180 to 0, and then the flap set replaces the
     * flip pages and closeFlag runs.
     */
    private void unflipPage() {
        final VTweenParam flipParam = new VTweenParam() {
            public void onComplete() {
                flipContainer.visible(false);
                flapContainer.visible(true);
                syncBackPage();
                // Syncs once more before the flap sequence takes over.
                closeFlag();
            }

            @Override
            public void onUpdate(float value) {
                syncBackPage();
            }
        };
        flipParam.setEase(201);
        flipParam.setRotationY(0);
        VTween.to(backPage, duration * 4 / 5, flipParam);

        final VTweenParam twistParam = new VTweenParam() {
            public void onUpdate(float value) {

                twist.setAngle((float) (value * 0.5));
                effects.apply();
                backPage.updatePointsVBO();

                // synchronize the front of the page ...
                syncBackPage();
            }

            @Override
            public void onComplete() {
                untwist();
            }
        };
        twistParam.setEase(400);
        VTween.to(tweenTarget, duration / 5, twistParam);
    }

    /**
     * Turn the flap over and slide the content out
     */
    final void closeFlag() {
        final VTweenParam flagParam = new VTweenParam() {
            public void onComplete() {
                VTweenParam delayParam = new VTweenParam() {
                    public void onComplete() {
                        revealContent();
                    }
                };
                delayParam.setTimeout(duration);
                // A 1 ms tween on the widget with a `duration` timeout acts as the pause. onReset
                // kills tweens on `this` to cancel it.
                VTween.to(MessageFlipPreview.this, 1, delayParam);
            }
        };
        flagParam.setSPY(130);
        flagParam.setEase(300);

        VTweenParam closeParam = new VTweenParam() {
            boolean zOrderChanged = false;

            @Override
            public void onUpdate(float value) {
                if (value > 0.5f && !zOrderChanged) {
                    setZOrder(true);
                    zOrderChanged = true;
                }
            }

            public void onComplete() {
                // The content slide starts only after the flap has finished turning.
                VTween.to(contentPage, duration * 3 / 2, flagParam);
            }
        };
        closeParam.setRotationX(-180);
        VTween.to(flagPage, duration * 3 / 10, closeParam);
    }

    /**
     * The branches differ only in where flagPage falls among the setZOrderOnTop calls. It comes
     * second when flipped and last otherwise.
     */
    final void setZOrder(boolean flipped) {
        if (flipped) {
            insidePage.setZOrderOnTop();
            flagPage.setZOrderOnTop();
            contentPage.setZOrderOnTop();
            noFlapPage.setZOrderOnTop();
        } else {
            insidePage.setZOrderOnTop();
            contentPage.setZOrderOnTop();
            noFlapPage.setZOrderOnTop();
            flagPage.setZOrderOnTop();
        }
    }

    /**
     * Remove the twist
     */
    final void untwist() {
        final VTweenParam param3 = new VTweenParam() {
            @Override
            public void onComplete() {

            }

            public void onUpdate(float value) {
                // The angle eases from 0.5 at value 0 down to 0 at value 1.
                twist.setAngle((float) ((1 - value) * 0.5));
                effects.apply();
                backPage.updatePointsVBO();
                syncBackPage();
            }
        };
        param3.setEase(400);
        // Replaces a twist tween that may still be running on tweenTarget.
        VTween.killTween(tweenTarget);
        VTween.to(tweenTarget, duration * 3 / 10, param3);
    }

    /**
     * Copies the back page's points onto the front page
     */
    public void syncBackPage() {
        int size = backPage.point().size();
        for (int i = 0; i < size; i++) {
            // The copy runs from backPage to frontPage because only backPage is twisted.
            frontPage.point().setSP(i, backPage.point().getAsNumber3dSP(i));
        }
        // With backPage at 180, frontPage sits at 360. With backPage at 0, frontPage sits at 180.
        frontPage.rotation().y = 180 + backPage.rotation().y;

        frontPage.updatePointsVBO();
    }

    @Override
    public void loadTextures(boolean interactive) {
        // Binds all six textures once. releaseTextures clears loaded so they can be bound again.
        if (!loaded) {
            loaded = true;

            bindTexture(R.drawable.widget_preview_message_back_inside, new VObject3d[]{insidePage});
            bindTexture(R.drawable.widget_preview_message_content, new VObject3d[]{contentPage});
            bindTexture(R.drawable.widget_preview_message_back_no_flap, new VObject3d[]{noFlapPage});
            bindTexture(R.drawable.widget_preview_message_back_flag_back, new VObject3d[]{flagPage});

            bindTexture(R.drawable.widget_preview_message_back, new VObject3d[]{backPage});
            bindTexture(R.drawable.widget_preview_message_front, new VObject3d[]{frontPage});

            afterLoad(interactive);
        }
    }

    @Override
    public void setTexture(int id, TextureElement texture) {
        // Ids that match none of the six resources are ignored.
        if (id == R.drawable.widget_preview_message_back_inside) {
            insideTexture = texture;
        } else if (id == R.drawable.widget_preview_message_content) {
            contentTexture = texture;
        } else if (id == R.drawable.widget_preview_message_back_no_flap) {
            noFlapTexture = texture;
        } else if (id == R.drawable.widget_preview_message_back_flag_back) {
            flagBackTexture = texture;
        } else if (id == R.drawable.widget_preview_message_back) {
            backTexture = texture;
        } else if (id == R.drawable.widget_preview_message_front) {
            frontTexture = texture;
        }
    }


    @Override
    public void releaseTextures() {
        if (loaded) {
            loaded = false;

            // Each texture is deleted and its page's texture list is cleared in pairs, so no page
            // keeps a reference to a deleted texture.
            textureManager.deleteTexture(insideTexture);
            insidePage.textures().removeAll();

            textureManager.deleteTexture(contentTexture);
            contentPage.textures().removeAll();

            textureManager.deleteTexture(noFlapTexture);
            noFlapPage.textures().removeAll();

            textureManager.deleteTexture(flagBackTexture);
            flagPage.textures().removeAll();

            textureManager.deleteTexture(backTexture);
            backPage.textures().removeAll();

            textureManager.deleteTexture(frontTexture);
            frontPage.textures().removeAll();
        }
    }

    @Override
    public void onShow() {
        // The cycle starts from the rest pose set by onReset, with backPage at 180.
        unflipPage();
    }

    @Override
    public void onReset() {

        VTween.killTween(contentPage);
        VTween.killTween(flagPage);
        VTween.killTween(flipContainer);
        VTween.killTween(flapContainer);
        VTween.killTween(backPage);
        VTween.killTween(tweenTarget);
        // Cancels the pause tween that closeFlag hangs on the widget, so revealContent cannot fire
        // after a reset.
        VTween.killTween(this);

        contentPage.position().spY(-66 + 108);
        flagPage.rotation().x = 0;
        // Puts the stacking back to the order that revealContent leaves.
        setZOrder(false);

        flipContainer.visible(true);
        flapContainer.visible(false);

        // Restores the half-turn that flipPage ends on and unflipPage expects to start from.
        backPage.rotation().y = 180;

        twist.setAngle(0.0f);
        effects.apply();
        backPage.updatePointsVBO();
        // Copies the flat, untwisted shape and the 180 rotation onto frontPage.
        syncBackPage();
    }
}
