/*
 * Places a single shared overlay, holding a resizable nine-patch frame, over an item's cell, fades
 * it in and listens for keys. init must run first to create the shared instance. showAt takes the
 * cell's layout parameters, turns them into centred scene coordinates and sizes the frame to the
 * cell. Back or dismissCurrent saves the frame's position, fades the overlay out, detaches it when
 * the tween ends and runs the dismiss callback once.
 */
package com.peldevia.launcher3d.guide;

import android.view.KeyEvent;

import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.layout.CellLayoutParams;
import com.peldevia.launcher3d.multichoice.item.view.holder.IconHolder;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/** An overlay with a resizable frame placed over an item's cell. */
public class PopupOverlay extends Container3d implements KeyEventListener {

    /**
     * Read by SwipeHandler, so edge adjustments happen only while the overlay is up.
     */
    static boolean showing = false;
    private static ResizableWidget view;
    private static DismissCallback callback;
    static IconHolder anchor;
    static CellLayoutParams anchorParams;
    static PopupOverlay instance;

    public static void dismissCurrent() {
        // Needs init to have run first; instance is null until then.
        instance.dismiss();
    }

    public static void init() {
        instance = new PopupOverlay();
        // The frame starts at 500 × 500 and is resized to the cell each time the overlay is shown.
        view = new ResizableWidget(500, 500, new NinePatchTarget(15, 17, 15, 17, 32, 32), instance);
        instance.addChild(view);
    }

    public static void show(IconHolder holder) {
        showAt(holder, null);
    }

    public static void showAt(IconHolder holder, DismissCallback listener) {
        showing = true;
        PopupOverlay.callback = listener;
        anchor = holder;
        // Assumes the holder's view is laid out with CellLayoutParams, measured from the top-left
        // with y growing downward.
        CellLayoutParams params = (CellLayoutParams) holder.view.getLayoutParams();
        anchorParams = params;
        int w = params.width;
        int h = params.height;
        // Moves the origin to the screen centre and flips y so it grows upward. Example: on a 1080
        // × 1920 screen, a cell at x=100, y=200 sized 300 × 400 gives x = 100 − 540 + 150 = −290
        // and y = 960 − 200 − 200 = 560.
        int x = params.x - ScreenLayout.screenWidth / 2 + w / 2;
        int y = ScreenLayout.screenHeight / 2 - params.y - h / 2;

        // The overlay is detached first, so showing it again, even during a fade-out, never adds
        // it twice.
        instance.removeFromParent();
        ManagerRegistry.iconManager.addOverlay(instance);
        instance.position().x = x;
        instance.position().y = y;
        instance.getView().animateResize(w, h);
        instance.getView().setFocus();
        instance.getView().onTouchRelease();
        // The hit box is centred on the overlay and matches the cell size.
        instance.getView().setAABBPX(-w / 2, -h / 2, 0, w / 2, h / 2, 0);

        KeyDispatcher.addListener(instance);
        Tween animation = new Tween();
        animation.setTargetAlpha(255);
        // Stops any tween still running on the overlay, such as the fade-out from dismiss, before
        // the fade-in starts.
        TweenManager.stopTween(instance);
        TweenManager.startTween(instance, 250, animation);
    }

    @Override
    public void onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
    }

    @Override
    public void onKeyUp(int i, KeyEvent keyEvent) {}

    /**
     * Does nothing unless showing. The overlay is removed when the closing tween ends. The
     * callback is cleared after it runs, so it fires once per show.
     */
    final void dismiss() {
        if (!showing) {
            return;
        }
        // The frame's position is saved before the anchor is cleared and the fade-out starts.
        view.saveWidgetPosition();
        anchor = null;
        KeyDispatcher.removeListener(this);
        Tween animation = new Tween() {
            @Override
            public void onTweenEnd() {
                instance.removeFromParent();
            }
        };
        animation.setTargetAlpha(0);
        TweenManager.stopTween(this);
        TweenManager.startTween(this, 250, animation);
        // showing is set to false before the callback runs, so a callback that shows the overlay
        // again starts from a clean state.
        showing = false;
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
    }

    public ResizableWidget getView() {
        return view;
    }
}
