/*
 * Turns taps and drags on the picker into grid selections. Each event is converted from screen
 * pixels to the target's local space and passed to the owner's grid selectAt. That work is queued
 * through the engine listener instead of being done in the input callback.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class TouchHandler extends MouseListener {
    final ColorPicker owner;

    public TouchHandler(ColorPicker me, SceneObject target) {
        super(target);
        this.owner = me;
    }

    @Override
    public void onClick(final MotionEvent event) {
        EngineState.getListener().queueEvent(new Runnable() {

            @Override
            public void run() {
                Number3d point = screenToLocal(event);
                owner.grid.selectAt(point.x, point.y);
            }
        });
    }

    @Override
    public void onScroll(final MotionEvent from, final MotionEvent to, float vX, float vY) {
        EngineState.getListener().queueEvent(new Runnable() {

            @Override
            public void run() {
                Number3d point = screenToLocal(to);
                owner.grid.selectAt(point.x, point.y);
            }
        });
    }

    /**
     * Moves the origin to the screen centre and flips y upward before the global-to-local
     * conversion; on a 1080 by 1920 screen, a touch at (540, 0) becomes (0, 960).
     */
    final Number3d screenToLocal(MotionEvent event) {
        Number3d point = new Number3d(0, 0, 0);
        float sh = VInformation.getScreenHeight();
        float sw = VInformation.getScreenWidth();

        point.x = event.getX() - (sw / 2.0f);
        point.y = 0 - (event.getY() - (sh / 2.0f));
        point.z = 0;

        point = target.globalToLocal(point);
        return point;
    }
}
