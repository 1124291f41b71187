package com.galranor.C3DEngine.input;

import android.view.KeyEvent;

/**
 * Receives the key events handed out by KeyDispatcher.
 */
public interface KeyEventListener {
    void onKeyDown(int keyCode, KeyEvent event);

    void onKeyUp(int keyCode, KeyEvent event);
}
