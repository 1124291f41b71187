/*
 * Forwards each change it is notified of to the brightness toggle, which it reaches through the
 * state manager's ToggleManager.
 */
package com.peldevia.launcher3d.manager.action.toggle;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Brightness observer
 */
public class BrightnessObserver extends ContentObserver {

    final ToggleStateManager manager;

    public BrightnessObserver(ToggleStateManager stateMgr, Handler handler) {
        super(handler);
        this.manager = stateMgr;
    }

    /**
     * 变更亮度时触发执行
     */
    public void onChange(boolean selfChange) {
        // The toggle gets a null intent, so its onIntent must cope with having no intent.
        this.manager.toggleManager.brightnessToggle.onIntent((Intent) null);
    }
}
