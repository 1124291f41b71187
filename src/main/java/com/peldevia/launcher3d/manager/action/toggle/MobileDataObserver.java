/*
 * Forwards each change it is notified of to the mobile data toggle, which is the legacy kind or
 * the switch kind depending on the platform level.
 */
package com.peldevia.launcher3d.manager.action.toggle;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Mobile data observer
 */
public class MobileDataObserver extends ContentObserver {

    final ToggleStateManager manager;

    public MobileDataObserver(ToggleStateManager stateMgr, Handler handler) {
        super(handler);
        this.manager = stateMgr;
    }

    public void onChange(boolean selfChange) {
        // As with the brightness observer, the toggle receives a null intent.
        this.manager.toggleManager.mobileDataToggle.onIntent((Intent) null);
    }
}
