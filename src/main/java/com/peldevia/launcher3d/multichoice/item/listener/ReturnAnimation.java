package com.peldevia.launcher3d.multichoice.item.listener;

import com.galranor.C3DEngine.tween.Tween;

/**
 * Tween whose end tells the owning handler's item that the touch is up.
 */
class ReturnAnimation extends Tween {
    final IconDragHandler owner;

    ReturnAnimation(IconDragHandler iconDragHandler) {
        this.owner = iconDragHandler;
    }

    @Override
    public void onTweenEnd() {
        this.owner.item.onTouchUp();
    }
}
