/*
 * Item container for an effect view that adds an overlay view to the home root layout and runs an
 * arrange-view transition. showEffect and hideEffect post the adding and removing of the overlay
 * to the UI thread. Entering and exiting are also forwarded to CellView children, and onDraw lets
 * each CellView prepare itself before the container draws. prepareTransition must run before
 * moveToTransition, which moves app display items into the transition view it creates.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.guide.DismissCallback;
import com.galranor.C3DEngine.arrange.ArrangeView;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.view.cell.CellView;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.widget.OverlayView;

import java.util.ArrayList;

public class EffectView extends ItemContainer {
    private ArrangeView transitionEffect;

    public EffectView() {
        super();
        overlayView = new OverlayView(EngineState.getContext(), overlayListener);
    }

    @Override
    public void onDraw() {
        ArrayList<SceneObject> children = content.children();
        // Only CellView children are prepared here; other children are drawn by super.onDraw
        // unchanged.
        for (SceneObject child : children) {
            if (child instanceof CellView) {
                ((CellView) child).prepareDraw();
            }
        }
        super.onDraw();
    }

    public void showEffect() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Android views must be changed on the UI thread, so the add is posted there
                // through runOnUiThread instead of being done on the calling thread; the removal
                // in hideEffect is posted the same way.
                Home.getInstance().getRootLayout().addView(overlayView);
            }};
        EngineState.getListener().runOnUiThread(r);
    }

    public void hideEffect() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Home.getInstance().getRootLayout().removeView(overlayView);
            }};
        EngineState.getListener().runOnUiThread(r);
    }

    @Override
    public void onEnter() {
        // The guard makes repeated enter calls do nothing, so the controller reset and the
        // children's onEnter run once per entry.
        if (isEntered() || !canEnter()) return;
        super.onEnter();
        getController().reset();
        ArrayList<SceneObject> children = content.children();
        for (SceneObject child : children) {
            if (child instanceof CellView) {
                ((CellView) child).onEnter();
            }
        }
    }

    @Override
    public void onExit() {
        // Mirrors onEnter: exit work runs only when the view is entered and is allowed to exit.
        if (!isEntered() || !canExit()) return;
        super.onExit();
        ArrayList<SceneObject> children = content.children();
        for (SceneObject child : children) {
            if (child instanceof CellView) {
                ((CellView) child).onExit();
            }
        }
    }

    public void prepareTransition(DismissCallback options) {
        transitionEffect = new ArrangeView(this, false, options);
        // The side is 90% of the smaller of contentWidthFull and viewHeight; for example, 1080 and
        // 1920 give 972, and the view is moved to (486, 486).
        int itemSize = (int) ((ScreenLayout.contentWidthFull > ScreenLayout.viewHeight ? ScreenLayout.viewHeight : ScreenLayout.contentWidthFull) * 0.9);
        transitionEffect.moveTo(itemSize / 2, itemSize / 2);
        // The view starts at half scale and fully transparent; the tween targets scale 1 and alpha
        // 255.
        transitionEffect.scale().setAll(0.5f, 0.5f, 1f);
        transitionEffect.alpha(0f);
        Tween tween = new Tween();
        tween.setScaleX(1);
        tween.setScaleY(1);
        tween.setTargetAlpha(255);
        TweenManager.addTween(transitionEffect);
        TweenManager.startTween(transitionEffect, 386, tween);
    }

    public void moveToTransition(SceneObject spot, AppInfo ai) {
        AppInfo sprite = ai.getDisplayItem();
        // The display item is detached from its current parent before it is added to the
        // transition view.
        sprite.removeFromParent();
        // The spot's origin is converted to global coordinates and then into the transition view's
        // local space, so the item keeps its screen position after the move; z is then set to 0 to
        // put it in the transition view's plane.
        Number3d globalPos = spot.localToGlobal(new Number3d());
        Number3d position = transitionEffect.globalToLocal(globalPos);
        sprite.position().setAllFrom(position);
        sprite.position().z = 0;
        transitionEffect.addItem(sprite);
    }
}
