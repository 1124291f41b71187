package com.galranor.C3DEngine.ui.widget;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class ClickHandler extends MouseListener {
    final ButtonItem owner;

    ClickHandler(final ButtonItem item, final SceneObject sceneObject) {
        super(sceneObject);
        this.owner = item;
    }

    @Override
    public void onClick(final MotionEvent motionEvent) {
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick();
        }
    }
}
