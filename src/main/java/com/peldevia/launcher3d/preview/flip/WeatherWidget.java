/*
 * Builds a weather preview scene from a five-item button, three swinging rings and a 200-unit
 * backdrop, and drives its animation and textures. The constructor builds every object, and
 * loadResources later needs them as texture targets. startAnimation kicks the rings and gives each
 * button item a staggered swing out and back. stopAnimation cancels those tweens and restores the
 * resting angles. The loaded flag stops loading or releasing from running twice in a row.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.galranor.C3DEngine.api.primitives.button.VButton;
import com.galranor.C3DEngine.api.primitives.button.VButtonItem;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.peldevia.launcher3d.R;

public class WeatherWidget extends BaseWidget implements FolderCallback {

    /**
     * Equals the largest delay passed to animateItem, so only the item started last (buttonItem3,
     * delay 600) calls onAnimationEnd. Its swing ends last, near 600 + 400 + 1500 = 2500 ms.
     */
    private final int maxDelay = 600;

    private VRectangle backdrop;
    private RotatingRing ringLeft;
    private RotatingRing ringRight;
    private RotatingRing ringBottom;
    private VButton button;

    private VButtonItem buttonItem0;
    private VButtonItem buttonItem1;
    private VButtonItem buttonItem2;
    private VButtonItem buttonItem3;
    private VButtonItem buttonItem4;

    public TextureElement mainTexture;
    public TextureElement buildingTexture;
    public TextureElement ico1Texture;
    public TextureElement ico2Texture;
    public TextureElement ico3Texture;


    public WeatherWidget(VTextureManager tm, Context context) {
        super(tm, context);
        initScene();
    }

    public void initScene() {

        // Each item gets a texture region, a y offset of 100, a position, a resting z rotation and
        // a scale of 0.8, and updateAll then applies them. These resting angles are the ones
        // stopAnimation restores and the swings return to.
        button = new VButton(5, 6 * 6, 36 * 6, 36 * 6);
        button.useVBO(false);
        buttonItem4 = button.getItem(4);
        buttonItem4.yOffsetSP(100);
        buttonItem4.setTextureAllAndMathSizeSP(0, 0, 4, 6);
        buttonItem4.position().spZ(50.0f);
        buttonItem4.rotation().z = -15.0f;
        buttonItem4.scale().setAll(0.80f, 0.80f, 0.80f);
        buttonItem4.updateAll();
        buttonItem1 = button.getItem(1);
        buttonItem1.setTextureAllAndMathSizeSP(4, 0, 2, 6);
        buttonItem1.yOffsetSP(100);
        buttonItem1.position().spX(30.0f);
        buttonItem1.position().spY(0.0f);
        buttonItem1.position().spZ(50.0f);
        buttonItem1.rotation().z = -30.0f;
        buttonItem1.scale().setAll(0.80f, 0.80f, 0.80f);
        buttonItem1.updateAll();
        buttonItem0 = button.getItem(0);
        buttonItem0.setTextureAllAndMathSizeSP(0, 0, 4, 6);
        buttonItem0.yOffsetSP(100);
        buttonItem0.position().spZ(30.0f);
        buttonItem0.rotation().z = 25.0f;
        buttonItem0.scale().setAll(0.80f, 0.80f, 0.80f);
        buttonItem0.updateAll();
        buttonItem2 = button.getItem(2);
        buttonItem2.setTextureAllAndMathSizeSP(4, 0, 2, 6);
        buttonItem2.yOffsetSP(100);
        buttonItem2.position().spX(-18.0f);
        buttonItem2.position().spZ(50.0f);
        buttonItem2.rotation().z = 45.0f;
        buttonItem2.scale().setAll(0.80f, 0.80f, 0.80f);
        buttonItem2.updateAll();
        buttonItem3 = button.getItem(3);
        buttonItem3.setTextureAllAndMathSizeSP(4, 0, 2, 6);
        buttonItem3.yOffsetSP(100);
        buttonItem3.position().spZ(0.0f);
        buttonItem3.position().spY(30.0f);
        buttonItem3.rotation().z = 10.0f;
        buttonItem3.scale().setAll(0.80f, 0.80f, 0.80f);
        buttonItem3.updateAll();
        addChild(button);

        // The rings sit at y -65 and at x -75 and x 75, all with zero offset.
        ringBottom = new RotatingRing(this, 0.0f);
        ringBottom.position().spY(-65.0f);
        addChild(ringBottom);
        ringLeft = new RotatingRing(this, 0.0f);
        ringLeft.position().spX(-75.0f);
        addChild(ringLeft);
        ringRight = new RotatingRing(this, 0.0f);
        ringRight.position().spX(75.0f);
        addChild(ringRight);

        backdrop = new VRectangle(200.0f, 200.0f);
        addChild(backdrop);
    }

    @Override
    public void startAnimation() {
        ringBottom.perturbSpeed();
        ringLeft.perturbSpeed();
        ringRight.perturbSpeed();

        // The third argument equals each item's resting angle from initScene, so every swing
        // returns to where it started. The delays step from 100 to 600 ms.
        animateItem(buttonItem4, 45, -15, 100);
        animateItem(buttonItem1, 45, -30, 200);
        animateItem(buttonItem0, -45, 25, 300);
        animateItem(buttonItem2, -45, 45, 500);
        animateItem(buttonItem3, -45, 10, 600);
    }

    /**
     * Runs two tweens on one item. After delay ms it turns toward angle over 500 ms, and once that
     * tween passes 80% it is cut short and a 1500 ms eased tween turns it to targetAngle. For
     * buttonItem1 that means wait 200 ms, head from -30 toward 45, then ease back to -30.
     */
    private void animateItem(final VButtonItem item, final float angle, final float targetAngle, final int delay) {
        VTweenParam param = new VTweenParam() {
            private boolean triggered = false;

            @Override
            public void onUpdate(float percent) {

            }

            @Override
            public void onProgress(float percent) {
                // onProgress fires repeatedly, so triggered makes sure the return tween is started
                // only once.
                if (percent > 0.8f && !triggered) {
                    triggered = true;

                    VTweenParam param = new VTweenParam() {
                        @Override
                        public void onComplete() {
                            if (delay == maxDelay) {
                                onAnimationEnd();//for only one
                            }
                        }
                    };

                    param.setRotationZ(targetAngle);
                    param.setEase(300);
                    // Kills the unfinished outward tween so that two tweens never drive the same
                    // rotation.
                    VTween.killTween(item);
                    VTween.to(item, 1500, param);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        param.setTimeout(delay);
        param.setRotationZ(angle);
        // Cancels any tween left over from an earlier startAnimation before starting a new one.
        VTween.killTween(item);
        VTween.to(item, 500, param);
    }

    @Override
    public void stopAnimation() {
        // If the tweens were not killed first, they would keep overwriting the angles set below.
        VTween.killTween(buttonItem4);
        VTween.killTween(buttonItem1);
        VTween.killTween(buttonItem0);
        VTween.killTween(buttonItem2);
        VTween.killTween(buttonItem3);
        buttonItem4.rotation().z = -15.0f;
        buttonItem1.rotation().z = -30.0f;
        buttonItem0.rotation().z = 25.0f;
        buttonItem2.rotation().z = 45.0f;
        buttonItem3.rotation().z = 10.0f;
        // updateAll is called after the rotations are set, in the same order initScene uses.
        buttonItem4.updateAll();
        buttonItem1.updateAll();
        buttonItem0.updateAll();
        buttonItem2.updateAll();
        buttonItem3.updateAll();
    }

    @Override
    public void loadResources(boolean HQ) {
        // The loaded flag turns repeated calls into no-ops until releaseResources clears it.
        if (!loaded) {
            loaded = true;
            // Each drawable is paired with the object it textures; the three icons go to the
            // bottom, left and right rings.
            loadTexture(R.drawable.widget_preview_weather_ico1, new VObject3d[]{ringBottom});
            loadTexture(R.drawable.widget_preview_weather_ico2, new VObject3d[]{ringLeft});
            loadTexture(R.drawable.widget_preview_weather_ico3, new VObject3d[]{ringRight});
            loadTexture(R.drawable.widget_preview_weather_main, new VObject3d[]{backdrop});
            loadTexture(R.drawable.widget_preview_weather_building, new VObject3d[]{button});
            // Loading starts only after all five requests are queued.
            startLoading(HQ);
        }
    }

    @Override
    public void setTexture(int id, TextureElement texture) {
        // Keeps each delivered texture by its drawable id so that releaseResources can delete it;
        // other ids are ignored.
        if (id == R.drawable.widget_preview_weather_ico1) {
            ico1Texture = texture;
        } else if (id == R.drawable.widget_preview_weather_ico2) {
            ico2Texture = texture;
        } else if (id == R.drawable.widget_preview_weather_ico3) {
            ico3Texture = texture;
        } else if (id == R.drawable.widget_preview_weather_main) {
            mainTexture = texture;
        } else if (id == R.drawable.widget_preview_weather_building) {
            buildingTexture = texture;
        }
    }

    @Override
    public void releaseResources() {
        if (loaded) {
            loaded = false;
            // Deletes the stored textures and then detaches them from the objects. Clearing loaded
            // lets a later loadResources load them again.
            textureManager.deleteTexture(ico1Texture);
            textureManager.deleteTexture(ico2Texture);
            textureManager.deleteTexture(ico3Texture);
            textureManager.deleteTexture(mainTexture);
            textureManager.deleteTexture(buildingTexture);
            ringBottom.textures().removeAll();
            ringLeft.textures().removeAll();
            ringRight.textures().removeAll();
            backdrop.textures().removeAll();
            button.textures().removeAll();
        }
    }
}
