/*
 * A View drawn as an outlined circle of radius 20 times ScreenLayout.scaleY, moved sideways by
 * translationX. The shift is clamped between its rest position and the point where its centre
 * reaches SlidingDotView.slotX. On release close enough to the slot it calls owner.lock(false) and
 * dismisses the owner's dialog, and every release or cancel animates it back to 0.
 */
package com.peldevia.launcher3d.manager.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * The dot the user slides along the dashed line; let go on the slot at the line's end, it
 * unlocks the desktop and closes the dialog, anywhere else it slides back.
 */
class SlideHandleView extends View {

    final LockDialog owner;
    private float downX;

    SlideHandleView(LockDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    private float radius() {
        return 20 * ScreenLayout.scaleY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), LockDialog.outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Storing the raw x minus the current offset lets a drag that starts mid-slide
                // continue without a jump.
                downX = event.getRawX() - getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // max is the shift that puts the centre on slotX; for example, left 100, width 40
                // and slotX 400 give 400 - 100 - 20 = 280.
                float max = SlidingDotView.slotX - getLeft() - getWidth() / 2f;
                setTranslationX(Math.max(0, Math.min(max, event.getRawX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
                float center = getLeft() + getTranslationX() + getWidth() / 2f;
                // A centre within one radius short of the slot counts as arrived.
                if (center >= SlidingDotView.slotX - radius()) {
                    owner.lock(false);
                    if (owner.dialog != null) {
                        owner.dialog.dismiss();
                    }
                }
                animate().translationX(0).start();
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate().translationX(0).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
