/*
 * Page-change effect that draws pages through one shared ClothMesh folding across the screen.
 * onPrepareDraw clears the page slots and onUpdate takes the current page as the first.
 * onChangeSize starts the orientation tween, swaps the slots when the page moved an odd number of
 * steps, bends the cloth by the progress and sets render priorities. drawView sends each page to
 * the front or back of the cloth with matching UVs and face winding. The landscape tween fades the
 * frame overlay in and pushes the scene back, and needsDraw is false while a tween runs.
 */
package com.peldevia.launcher3d.e.f.transition;

import android.opengl.GLES20;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;

public class ClothTransition extends EffectBase {

    /**
     * Starts as portrait, so a first landscape call starts a tween and a first portrait call does
     * not.
     */
    private int mode = MODE_PORTRAIT;

    private static final int MODE_LANDSCAPE = 1;
    private static final int MODE_PORTRAIT = 2;

    private TweenTargetHolder animation = new TweenTargetHolder();

    Container3d scene;

    ClothMesh cloth;
    /**
     * Cleared when an orientation tween starts and set again in its onTweenEnd.
     */
    boolean finished = true;
    private ItemContainer firstPage;
    private ItemContainer secondPage;
    /**
     * Page seen by the last onChangeSize, used to count how far the current page moved.
     */
    private ItemContainer previousPage;

    public ClothTransition(int uninstalledFlagMask, boolean fullscreen) {
        super(uninstalledFlagMask, R.drawable.desktop_transition_cloth, fullscreen);
        if (cloth == null) {
            scene = new Container3d();
            // Grid density comes from the shorter and longer screen sides: with unitOffset 1 on a
            // 1080 by 1920 screen, cx is 21 and cy is 240.
            int w = Math.min(ScreenLayout.screenWidth, ScreenLayout.screenHeight);
            int h = Math.max(ScreenLayout.screenWidth, ScreenLayout.screenHeight);
            int cx = (int) (w / (ScreenLayout.unitOffset * 50));
            int cy = (int) (h / (ScreenLayout.unitOffset * 8));
            cloth = new ClothMesh(ScreenLayout.screenWidth, ScreenLayout.screenHeight, cx, cy);
            scene.addChild(cloth);
        }

        TipNode node = ManagerRegistry.themeStore.findNode(TipTreeManager.ID_210);
        if(node.hasUnseen()&& node.target == 110){
            showTip();
        }
    }

    @Override
    public void onPrepareDraw() {
        // Clears the slots so that onUpdate and assignPage fill them again.
        firstPage = null;
        secondPage = null;
        previousPage = null;
    }

    @Override
    public void onUpdate() {
        if (firstPage == null) {
            firstPage = ManagerRegistry.resourceManager.getCurrentPage();
        }
    }

    @Override
    public boolean needsDraw() {
        // False from the start of an orientation tween until that tween's onTweenEnd runs.
        return finished;
    }

    private void startTransitionAnimation() {
        // Fades the frame overlay in and pushes the scene back in landscape, reverses it in portrait
        if (ScreenLayout.isLandscape) {
            // The mode guard starts a tween only when the orientation differs from the last one
            // handled.
            if (mode != MODE_LANDSCAPE) {
                mode = MODE_LANDSCAPE;
                // The start depth is captured and any running tween is stopped, so a reversal
                // continues from where the scene stands.
                final float startZ = scene.position().z;
                TweenManager.stopTween(animation);
                TweenManager.startTween(animation, 400, new Tween() {
                    @Override
                    public void onStep(float b) {
                        // Overlay alpha rises from 0 to 255 as the scene moves to z -300.
                        cloth.setProgress(255 * b);
                        scene.position().z = startZ + (-300 - startZ) * b;
                    }

                    @Override
                    public void onTweenEnd() {
                        finished = true;
                    }
                });
                finished = false;
            }
        } else {
            if (mode != MODE_PORTRAIT) {
                mode = MODE_PORTRAIT;
                final float startZ = scene.position().z;
                TweenManager.stopTween(animation);
                TweenManager.startTween(animation, 400, new Tween() {
                    @Override
                    public void onStep(float b) {
                        // The reverse: alpha falls from 255 to 0 and z returns to 0.
                        cloth.setProgress(255 * (1 - b));
                        scene.position().z = startZ + (0 - startZ) * b;
                    }

                    @Override
                    public void onTweenEnd() {
                        finished = true;
                    }
                });
                finished = false;
            }
        }
    }

    @Override
    public void onChangeSize(float active, float progress) {
        startTransitionAnimation();

        // Swap the two pages when the current page moved by an odd number of steps
        ItemContainer workspace = ManagerRegistry.resourceManager.getCurrentPage();
        if (previousPage != null && previousPage != workspace) {
            // Steps are rounded from the change in active: from 0 to 3 gives 3, which is odd, so
            // the front and back pages trade places.
            int n = (int) Math.round(Math.abs(previousPage.active - workspace.active));
            if (n % 2 != 0) {
                ItemContainer c = firstPage;
                firstPage = secondPage;
                secondPage = c;
            }
        }
        previousPage = workspace;

        applyClothProgress(progress);

        if (firstPage != null && secondPage != null) {
            // Level 0 goes to the second page while the move is under half a step either way, and
            // to the first page beyond that; active 0 takes the negative branch and still picks
            // the second page.
            if (active > 0) {
                if (active < 0.5f) {
                    prioritizeSecondPage();
                } else {
                    prioritizeFirstPage();
                }
            } else {
                if (active > -0.5f) {
                    prioritizeSecondPage();
                } else {
                    prioritizeFirstPage();
                }
            }
        }
    }

    private void prioritizeFirstPage() {
        firstPage.setRendererPriorityLevel(0);
        secondPage.setRendererPriorityLevel(1);
    }

    private void prioritizeSecondPage() {
        firstPage.setRendererPriorityLevel(1);
        secondPage.setRendererPriorityLevel(0);
    }

    public void assignPage(ItemContainer page) {
        // A page already in a slot keeps its side.
        if (firstPage == page) {
            setFirstPage(page);
        } else if (secondPage == page) {
            setSecondPage(page);
        } else {
            // A new page becomes the back side while the first page is less than one step from
            // centre; otherwise it becomes the front side.
            if (firstPage != null && !(Math.abs(firstPage.active) >= 1)) {
                setSecondPage(page);
            } else {
                setFirstPage(page);
            }
        }
    }

    private void setFirstPage(ItemContainer ws) {
        firstPage = ws;
        cloth.useFrontUvs();
        // The front side uses the front UVs and counter-clockwise front faces.
        GLES20.glFrontFace(GLES20.GL_CCW);
    }

    private void setSecondPage(ItemContainer ws) {
        secondPage = ws;
        cloth.useBackUvs();
        // The back side uses the mirrored UVs and clockwise front faces, matching the half of the
        // cloth turned over by 180 degrees.
        GLES20.glFrontFace(GLES20.GL_CW);
    }

    @Override
    public void drawView(ItemContainer c, float w) {
        c.position().x = 0;
        EffectSlot slot = c.getSlot();
        cloth.setTexture(slot.texture);
        assignPage(c);
        scene.dispatchDraw();
        // Restores the counter-clockwise winding that setSecondPage may have changed, for the
        // draws that follow.
        GLES20.glFrontFace(GLES20.GL_CCW);
    }

    private void applyClothProgress(float delta) {
        cloth.bendCloth(delta);
    }

    @Override
    public void onResize(float w, float h) {
        if (cloth != null) {
            // Rebuilds positions and UVs for the new size; the cell counts stay as built in the
            // constructor.
            cloth.updateUvs(w, h);
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

}
