/*
 * Extends icon dragging for a line element. A long press starts the line's editing mode and
 * dispatches the down event, bypassing the inherited hit test and delegate choice.
 */
package com.peldevia.launcher3d.multichoice.item.listener;

import android.view.MotionEvent;

import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

public class EditTouchHandler extends IconDragHandler {

    private LineItem editor;

    public EditTouchHandler(LineItem target) {
        super(target);
        this.editor = target;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        editor.startEditing();
        ActionDispatcher.dispatchDown(motionEvent);
    }
}
