/*
 * Runs the enter, exit and per-frame drawing of drawer pages and icon groups for a family of
 * transitions. onShowView and onHideView act only on containers of type -1, treated as
 * DrawerScreen pages: applyChildren puts icons into a hidden pose and animateChildren brings them
 * back to DrawerScreen.gridPositions, with a PageEndRunnable that completes the page. Subclasses
 * define the hidden pose through applyChildren and show, while the static animateChildrenRandom
 * and hide tween items back to grid slots. Both of these hang their callback on one chosen tween,
 * or run it at once when no tween carries it.
 */
package com.peldevia.launcher3d.transition;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.carousel2.EffectSlot;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.MeshEffect;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.scene.effect.EffectListener;
import com.peldevia.launcher3d.scene.effect.IconEffectScene;

import java.util.ArrayList;

public class BaseTransition extends MeshEffect implements EffectListener {
    /**
     * Built on the first getOverlay call and reused by every later call.
     */
    private IconEffectScene overlay;

    public BaseTransition(int duration, boolean animateChoice) {
        super(duration, 0, animateChoice);
    }

    /**
     * Does nothing here; the transitions in this package override it to return children from their
     * hidden pose to the grid and then run listener.
     */
    public void animateChildren(ArrayList children, boolean animateChoice, Runnable listener) {

    }

    /**
     * Does nothing here; overrides move each SelectableItem child into the hidden pose, by tween
     * when animateChoice is true or by direct assignment otherwise.
     */
    public void applyChildren(ArrayList children, boolean animateChoice, Runnable listener) {

    }

    @Override public void show(Group3d listener, Runnable onEnd) {

    }

    /**
     * Gives a value spread over (-range, range]; for range 50 and Math.random() 0.25 it returns 50
     * - 25 = 25.
     */
    protected float randomAngle(int range) {
        return (float) (range - (range * 2 * Math.random()));
    }

    @Override public void onPrepare(ItemContainer callback, float offsetX) {

    }

    @Override public boolean applyAlpha(ItemContainer image, NineSliceSprite newAlpha) {
        return false;
    }

    @Override public void onShowView(ItemContainer list, boolean animate) {
        if (list.getType() == -1) {
            DrawerScreen page = (DrawerScreen) list;

            page.prepareShow();

            // Icons are first snapped into the hidden pose (applyChildren with false), so the
            // animateChildren call below tweens them out of it rather than from wherever they
            // stood.
            if (animate) {
                page.animateState(null, false);
                applyChildren(page.getContent().children(), false, null);
            }

            page.applyState((Runnable) null, animate);

            // The page's completeShow runs only when animateChildren invokes this runnable.
            PageEndRunnable runnable = new PageEndRunnable(this, page);
            animateChildren(page.getContent().children(), animate, runnable);
        }
    }

    @Override public void onHideView(ItemContainer list, boolean animate) {
        if (list.getType() == -1) {
            DrawerScreen page = (DrawerScreen) list;

            // Hiding animates the page state out and sends icons to the hidden pose, tweened only
            // when animate is true, with no completion callback.
            page.animateState(null, true);
            applyChildren(page.getContent().children(), animate, null);
        }
    }

    /**
     * Each SelectableItem child goes back to DrawerScreen.gridPositions at its own index in
     * children, so that list needs an entry at each such index; other children only have their
     * tweens stopped. An empty list runs the listener at once.
     */
    public static void animateChildrenRandom(ArrayList children, boolean animateChoice, boolean random, Runnable listener) {
        int last = (int) (Math.random() * children.size());

        SceneObject lastChild = null;

        if (children.size() > 0) {
            lastChild = (SceneObject) children.get(last);
        }

        Tween lastTween = null;

        for (int i = 0; i < children.size(); i++) {
            SceneObject child = (SceneObject) children.get(i);
            TweenManager.stopTweens(child);

            if (child instanceof SelectableItem) {
                Number3d gridPos = (Number3d) DrawerScreen.gridPositions.get(i);

                if (animateChoice) {
                    Tween tween = new Tween();

                    if (random) {
                        // The chosen child waits 350 ms and the others 0 to 299 ms, all running
                        // 450 ms, so its tween ends last and carries the listener.
                        if (child == lastChild) {
                            tween.setDelay(350);

                            lastTween = tween;
                        } else {
                            int delay = (int) (Math.random() * 300.0);
                            tween.setDelay(delay);
                        }
                    }

                    tween.setX(gridPos.x);
                    tween.setY(gridPos.y);

                    // reset rotation
                    tween.setRotationZ(0);
                    tween.setScaleX(1);
                    tween.setScaleY(1);

                    tween.setRotationX(0);
                    tween.setRotationY(0);

                    tween.alphaTo(255);
                    tween.setEasing(Easing.EASE_OUT);
                    TweenManager.startTween(child, 450, tween);


                    // otherwise the last tween reports completion
                    if (!((com.peldevia.launcher3d.carousel2.SelectableItem) ManagerRegistry.cameraManager.workspace.transitionSet.getSelected()).isEnabled()) {
                        lastTween = tween;
                    }
                } else {
                    // Same end pose assigned directly; no tween is kept, so the listener runs
                    // right after the loop.
                    child.position().x = gridPos.x;
                    child.position().y = gridPos.y;

                    child.rotation().x = 0;
                    child.rotation().y = 0;
                    child.rotation().z = 0;

                    child.scale().x = 1f;
                    child.scale().y = 1f;

                    child.alpha(255);
                }
            }
        }

        if (lastTween != null) {
            lastTween.setOnTweenEnd(listener);
        } else if (listener != null) {
            listener.run();
        }
    }

    /**
     * Type -1 pages draw themselves; other containers are drawn through the inherited coords
     * object with their slot texture, fading and sliding with offsetX. For offsetX 0.5 alpha is
     * 255 * 0.5 = 127.5 and y is half of scaleValue(400); at offsetX 0 it is opaque at y 0.
     */
    @Override public void drawView(ItemContainer callback, float offsetX) {
        if (callback.getType() == -1) {
            callback.dispatchDraw();
        } else {
            EffectSlot slot = callback.getSlot();

            coords.alpha(255f * (1f - Math.abs(offsetX)));
            coords.position().y = ScreenLayout.scaleValue(400) * offsetX;

            // Clearing first leaves only this slot's texture on coords, which is the one object
            // used for every slot drawn here.
            coords.textures().clear();
            coords.textures().addElement(slot.texture);

            coords.dispatchDraw();
        }
    }

    public SceneObject getOverlay() {
        if (overlay == null) {
            overlay = new OverlayScene(this, this);
        }

        return overlay;
    }

    public boolean shouldStagger() {
        return true;
    }

    /**
     * Tweens each group child to IconEffectScene.gridPositions at its index over 500 ms. With
     * staggering, one random child waits 300 ms and the rest 0 to 299 ms, so it ends last and
     * carries the listener; without it, the final child's tween does.
     */
    @Override public void hide(Group3d group, Runnable listener) {
        int random = (int) (Math.random() * group.getChildCount());
        Item3d lastItem = group.getChild(random);

        Tween lastTween = null;

        for (int i = 0; i < group.getChildCount(); i++) {
            Item3d item = group.getChild(i);

            Tween tween = new Tween();

            if (shouldStagger()) {
                if (item == lastItem) {
                    tween.setDelay(300);

                    lastTween = tween;
                } else {
                    int delay = (int) (Math.random() * 300.0);
                    tween.setDelay(delay);
                }
            }

            Number3d gridPos = (Number3d) IconEffectScene.gridPositions.get(i);
            tween.setX(gridPos.x);
            tween.setY(gridPos.y);

            // reset rotation
            tween.setScaleX(1);
            tween.setScaleY(1);

            tween.setRotationY(0);
            tween.setRotationZ(0);
            tween.setRotationX(0);

            tween.setEasing(Easing.EASE_OUT);

            TweenManager.stopTweens(item);
            TweenManager.startTween(item, 500, tween);

            if (!shouldStagger()) {
                lastTween = tween;
            }
        }

        // The listener runs at the end or finish of the chosen tween.
        if (lastTween != null) {
            lastTween.setOnTweenEnd(listener);
            lastTween.setOnFinish(listener);
        } else if (listener != null) {
            listener.run();
        }
    }
}
