/*
 * Handles touches on the home background container. While enabled, drag, scroll, show-press and
 * touch start/end events go to the workspace scroll animator, and a show press also sends a
 * wallpaper tap at the touch point. A release frees textures only when the carousel state is
 * inactive. Hover and long press go to ActionDispatcher whether or not the handler is enabled.
 * setState must be called before a release arrives while enabled, because onRelease reads the
 * state.
 */
package com.peldevia.launcher3d.multichoice.item.listener;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.multichoice.carousel2.CarouselState;

public class HomeTouchHandler extends MouseListener {

    private boolean enabled = true;
    /**
     * Read only in onRelease, and it stays null until setState is called.
     */
    private CarouselState state;

    public HomeTouchHandler(Container3d target) {
        super(target);
    }

    public void setState(CarouselState state) {
        this.state = state;
    }

    /**
     * Turning this off stops scroll-animator input, wallpaper taps and texture release, but not
     * hover or long press.
     */
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void onHover(MotionEvent motionEvent) {
        ActionDispatcher.dispatchHover(motionEvent);
    }

    @Override
    public void onDrag(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (this.enabled) {
            ManagerRegistry.workspace.getScrollAnimator().onDrag(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (this.enabled) {
            ManagerRegistry.workspace.getScrollAnimator().onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        if (this.enabled) {
            ManagerRegistry.workspace.getScrollAnimator().onDown(motionEvent);
        }
        // Sends the standard wallpaper tap command. The coordinates are truncated to whole pixels,
        // and z and extras are 0 and null.
        if (this.enabled) {
            ManagerRegistry.wallpaperManager.getWallpaperService().sendWallpaperCommand(Home.getInstance().getMainView().getWindowToken(), "android.wallpaper.tap", (int) motionEvent.getX(), (int) motionEvent.getY(), 0, null);
        }
    }

    @Override
    public void onTouchStart(MotionEvent motionEvent) {
        if (this.enabled) {
            ManagerRegistry.workspace.getScrollAnimator().onTouchStart(motionEvent);
        }
    }

    @Override
    public void onTouchEnd(MotionEvent motionEvent) {
        if (this.enabled) {
            ManagerRegistry.workspace.getScrollAnimator().onTouchEnd(motionEvent);
        }
    }

    @Override
    public void onRelease(MotionEvent motionEvent) {
        if (this.enabled && !this.state.isActive()) {
            ManagerRegistry.textureManager.release();
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        ActionDispatcher.dispatchDown(motionEvent);
    }
}
